// Stand-in of Minecraft 1.20.1 (not the real game): the GUI font, measured with a small AWT font.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /**
     * Widths come from a 9-point AWT sans-serif font rather than the game's glyphs, so text
     * measures differently than in the game.
     */
    public static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
    public final int f_92710_ = 9;
    private final FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(AWT);

    public int m_92895_(String s) { return s == null ? 0 : metrics.stringWidth(s); }

    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    public String m_92834_(String s, int maxWidth) {
        int end = 0;
        while (end < s.length() && m_92895_(s.substring(0, end + 1)) <= maxWidth) end++;
        return s.substring(0, end);
    }

    /** Word-wraps to lines no wider than maxWidth; a word longer than a line is cut. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String rest : text.getString().split("\n", -1)) {
            do {
                String line = m_92834_(rest, maxWidth);
                int space = line.lastIndexOf(' ');
                if (line.length() < rest.length() && rest.charAt(line.length()) != ' ' && space > 0) line = line.substring(0, space);
                if (line.isEmpty() && !rest.isEmpty()) line = rest.substring(0, 1);
                lines.add(FormattedCharSequence.forward(line));
                rest = rest.substring(line.length()).stripLeading();
            } while (!rest.isEmpty());
        }
        return lines;
    }
}
