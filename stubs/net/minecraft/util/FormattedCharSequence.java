// Stand-in of Minecraft 1.20.1 (not the real game): one wrapped line of text (Font.split's pieces).
package net.minecraft.util;

public record FormattedCharSequence(String text) {
    public static FormattedCharSequence forward(String text) { return new FormattedCharSequence(text); }
}
