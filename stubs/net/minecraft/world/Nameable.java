// Stand-in of Minecraft 1.20.1 (not the real game): something with a display name.
package net.minecraft.world;

public interface Nameable {
    net.minecraft.network.chat.Component m_5446_();
}
