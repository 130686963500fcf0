// Stand-in of Minecraft 1.20.1 (not the real game): what can receive command feedback (Entity implements it).
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message);
}
