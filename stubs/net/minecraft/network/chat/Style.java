// Stand-in of Minecraft 1.20.1 (not the real game): colour, bold and click event of a text; immutable.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Glue for drawing: color() (null or a colour), bold(). */
public record Style(ChatFormatting color, boolean bold, ClickEvent clickEvent) {
    public static final Style f_131099_ = new Style(null, false, null);

    /** withColor */
    public Style m_131140_(ChatFormatting color) { return new Style(color, bold, clickEvent); }
    /** withClickEvent */
    public Style m_131142_(ClickEvent event) { return new Style(color, bold, event); }
    /** applyFormat: BOLD sets bold, a colour sets the colour */
    public Style m_131157_(ChatFormatting f) { return f == ChatFormatting.BOLD ? new Style(color, true, clickEvent) : m_131140_(f); }
}
