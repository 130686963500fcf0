// Stand-in of Minecraft 1.20.1 (not the real game): the math helpers the mod calls.
package net.minecraft.util;

public class Mth {
    /** hsvToRgb: 0xRRGGBB, as the real one */
    public static int m_14169_(float hue, float saturation, float value) {
        int i = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - i, p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
        float[][] rgb = {{value, t, p}, {q, value, p}, {p, value, t}, {p, q, value}, {t, p, value}, {value, p, q}};
        int out = 0;
        for (float c : rgb[i]) out = out << 8 | Math.max(0, Math.min(255, (int) (c * 255.0F)));
        return out;
    }

    public static float m_14089_(float radians) { return (float) Math.cos(radians); }
    public static float m_14031_(float radians) { return (float) Math.sin(radians); }
    /** positiveModulo */
    public static int m_14100_(int a, int b) { return Math.floorMod(a, b); }
}
