// Stand-in of Minecraft 1.20.1 (not the real game): text that can be measured and drawn.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
