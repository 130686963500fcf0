// Stand-in of Minecraft 1.20.1 (not the real game): draws a GUI frame into a BufferedImage and keeps its strings.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

public class GuiGraphics {
    private record Text(int y, int x, int order, String text) {}

    public final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<Text> texts = new ArrayList<>();
    private Rectangle clip;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        clip = new Rectangle(width, height);
        g = image.createGraphics();
        g.setFont(Font.AWT);
        g.setColor(new Color(0x3A4A5A));
        g.fill(clip);
    }

    /** Glue: the visible strings of this frame, top to bottom, left to right. */
    public List<String> strings() {
        return texts.stream().sorted(Comparator.comparingInt(Text::y).thenComparingInt(Text::x)
                .thenComparingInt(Text::order)).map(Text::text).toList();
    }

    public PoseStack m_280168_() { return pose; }

    private void transform(int argb) {
        float[] p = pose.pose;
        g.setTransform(new AffineTransform(p[2], 0, 0, p[3], p[0], p[1]));
        g.setColor(new Color(argb, true));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        transform(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) {
            transform((color & 0xFCFCFC) >> 2 | color & 0xFF000000);
            g.drawString(text, x + 1, y + 8);
        }
        transform(color);
        g.drawString(text, x, y + 7);
        int width = font.m_92895_(text);
        float[] p = pose.pose;
        Rectangle box = new Rectangle(Math.round(p[0] + x * p[2]), Math.round(p[1] + y * p[3]),
                Math.max(1, Math.round(width * p[2])), Math.max(1, Math.round(8 * p[3])));
        if (!text.isBlank() && box.intersects(clip)) texts.add(new Text(box.y, box.x, texts.size(), text));
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        m_280056_(font, text, centerX - font.m_92895_(text) / 2, y, color, true);
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280137_(font, text.getString(), centerX, y, color);
    }

    public void m_280554_(Font font, FormattedText text, int x, int y, int lineWidth, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, lineWidth)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    /** A blank 16x16 placeholder square, tinted by the item's registered colour. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        ItemColor tint = RegisterColorHandlersEvent.COLORS.get(stack.m_41720_());
        int rgb = tint == null ? -1 : tint.m_92671_(stack, 0);
        m_280509_(x, y, x + 16, y + 16, 0xFF373737);
        m_280509_(x + 1, y + 1, x + 15, y + 15, rgb == -1 ? 0xFFE8E8E8 : 0xFF000000 | rgb);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; the game also draws the durability bar and the cooldown
        // overlay in this call.
        if (stack.m_41613_() <= 1) return;
        String count = String.valueOf(stack.m_41613_());
        m_280056_(font, count, x + 17 - font.m_92895_(count), y + 9, 0xFFFFFF, true);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        // Replaces the single clip rectangle; the game pushes onto a scissor stack and intersects
        // each new scissor with the enclosing one, so nested scissors behave differently.
        clip = new Rectangle(x1, y1, x2 - x1, y2 - y1);
        g.setTransform(new AffineTransform());
        g.setClip(clip);
    }

    public void m_280618_() {
        // Clears clipping entirely; the game pops one scissor level and restores the enclosing
        // one, if any.
        clip = new Rectangle(image.getWidth(), image.getHeight());
        g.setTransform(new AffineTransform());
        g.setClip(null);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        if (lines.isEmpty()) return;
        // No extra 2-pixel gap under the first line, unlike the game's tooltips, and no Forge
        // tooltip events are fired.
        int w = 0, h = lines.size() * 10 - 2;
        for (Component line : lines) w = Math.max(w, font.m_92852_(line));
        int tx = x + 16 + w > image.getWidth() ? Math.max(4, x - 16 - w) : x + 12;
        int ty = Math.max(4, Math.min(y - 12, image.getHeight() - h - 4));
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty + h + 3, 0xFF2B1060);
        m_280509_(tx - 2, ty - 2, tx + w + 2, ty + h + 2, 0xF0100010);
        for (Component line : lines) {
            m_280614_(font, line, tx, ty, 0xFFFFFFFF, true);
            ty += 10;
        }
    }
}
