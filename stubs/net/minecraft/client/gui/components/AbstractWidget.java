// Stand-in of Minecraft 1.20.1 (not the real game): a widget with bounds, a label, active/visible flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    public final int x, y, width, height;
    private Component message;
    protected boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component m_6035_() { return message; }

    public void m_93666_(Component message) { this.message = message; }

    @Override
    public void m_93692_(boolean focused) { this.focused = focused; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (f_93624_) renderWidget(g);
    }

    protected abstract void renderWidget(GuiGraphics g);

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // No click sound is played before onClick here, unlike the game, which plays the
        // button-click sound.
        if (!f_93623_ || !f_93624_ || button != 0 || mx < x || my < y || mx >= x + width || my >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {}
}
