// Stand-in of Minecraft 1.20.1 (not the real game): mouse and key input of a screen or widget.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double x, double y, int button) { return false; }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean m_5534_(char c, int modifiers) { return false; }

    default void m_93692_(boolean focused) {}
}
