// Stand-in of Minecraft 1.20.1 (not the real game): the chat colours in use and the bold format.
package net.minecraft;

public enum ChatFormatting {
    DARK_AQUA, DARK_PURPLE, GOLD, GRAY, GREEN, AQUA, LIGHT_PURPLE, YELLOW, WHITE, BOLD
}
