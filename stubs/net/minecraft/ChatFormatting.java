// Stand-in of Minecraft 1.20.1 (not the real game): the chat colours in use and the bold format.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA(0x00AAAA), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), GREEN(0x55FF55), AQUA(0x55FFFF),
    LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF), BOLD(null);
    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
    /** getColor: the RGB of a colour, null for BOLD. */
    public Integer m_126665_() { return color; }
}
