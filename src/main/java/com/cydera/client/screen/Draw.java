/*
 * Static drawing helpers: a die face with pips, and a 24 by 34 playing card that shows rank and
 * suit, or a striped back for negative input. Cards can be given as a packed number, as rank and
 * suit, or as a 1-based rank drawn at double size.
 */
package com.cydera.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/** Shared drawing helpers for cards and dice. */
public final class Draw {

    private Draw() {
    }

    // ------------------------------------------------------------------
    // dice
    // ------------------------------------------------------------------

    /** Draws a die face: ivory body, pips, shadowed bottom edge. */
    public static void die(GuiGraphics g, int x, int y, int size, int value) {
        // Two rectangles, one a pixel narrower and one a pixel shorter, leave the corners empty so
        // the body looks rounded.
        g.m_280509_(x + 1, y, x + size - 1, y + size, 0xFFF5F5F5);
        g.m_280509_(x, y + 1, x + size, y + size - 1, 0xFFF5F5F5);
        // drop shadow at the bottom edge
        g.m_280509_(x + 1, y + size - 2, x + size - 1, y + size, 0xFFBDBDBD);
        // For size 26 the pip is 4 pixels, with rows and columns at 6, 13 and 20.
        int c = Math.max(2, size / 6); // pip size
        int lo = size / 4;
        int mid = size / 2;
        int hi = size - size / 4;
        // Spots are pip centres as offsets from the top-left; any value outside 1 to 5 falls to
        // the six-pip layout.
        int[][] spots = switch (value) {
            case 1 -> new int[][] {{mid, mid}};
            case 2 -> new int[][] {{lo, lo}, {hi, hi}};
            case 3 -> new int[][] {{lo, lo}, {mid, mid}, {hi, hi}};
            case 4 -> new int[][] {{lo, lo}, {hi, lo}, {lo, hi}, {hi, hi}};
            case 5 -> new int[][] {{lo, lo}, {hi, lo}, {mid, mid}, {lo, hi}, {hi, hi}};
            default -> new int[][] {{lo, lo}, {hi, lo}, {lo, mid}, {hi, mid}, {lo, hi}, {hi, hi}};
        };
        // The single pip of a one is drawn red and twice the normal size, e.g. 8 pixels on a
        // 26-pixel die.
        if (value == 1) {
            int p = c * 2;
            g.m_280509_(x + mid - p / 2, y + mid - p / 2, x + mid - p / 2 + p, y + mid - p / 2 + p, 0xFFD32F2F);
            return;
        }
        for (int[] s : spots) {
            // Each pip is a square of side c centred on its spot.
            g.m_280509_(x + s[0] - c / 2, y + s[1] - c / 2, x + s[0] - c / 2 + c, y + s[1] - c / 2 + c, 0xFF212121);
        }
    }

    // ------------------------------------------------------------------
    // cards (rank 0..12 = A..K, suit 0..3 = spade heart diamond club)
    // ------------------------------------------------------------------

    public static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    public static final String[] SUITS = {"\u2660", "\u2665", "\u2666", "\u2663"};

    public static void card(GuiGraphics g, Font font, int x, int y, int card) {
        // Packed cards use rank = card % 13 and suit = card / 13 % 4, so 27 is rank 1 ("2") of
        // suit 2 (diamond); a negative card draws the back.
        card(g, font, x, y, card < 0 ? -1 : card % 13, card < 0 ? 0 : card / 13 % 4);
    }

    public static void card(GuiGraphics g, Font font, int x, int y, int rank, int suit) {
        int w = 24;
        int h = 34;
        g.m_280509_(x, y, x + w, y + h, 0xFF333333);
        // card back
        if (rank < 0) {
            // Back: a blue face with a lighter 2-pixel stripe every 4 pixels, starting 3 pixels
            // in.
            g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF1E3A8A);
            for (int i = 3; i < h - 3; i += 4) {
                g.m_280509_(x + 3, y + i, x + w - 3, y + i + 2, 0xFF3B5BC4);
            }
            return;
        }
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFFFFFFF);
        // Hearts and diamonds (suits 1 and 2) use red ink, the others near black.
        boolean red = suit == 1 || suit == 2;
        int ink = red ? 0xFFD32F2F : 0xFF111111;
        g.m_280056_(font, RANKS[rank], x + 3, y + 3, ink, false);
        g.m_280137_(font, SUITS[suit], x + w / 2 + 1, y + h - 14, ink);
    }

    public static void bigCard(GuiGraphics g, Font font, int x, int y, int rank1to13, int suit) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(2.0f, 2.0f, 1.0f);
        // Ranks 1 to 13 become indices 0 to 12; 0 or lower draws the back. At double scale the
        // card covers 48 by 68 pixels.
        card(g, font, 0, 0, rank1to13 <= 0 ? -1 : rank1to13 - 1, suit);
        g.m_280168_().m_85849_();
    }
}
