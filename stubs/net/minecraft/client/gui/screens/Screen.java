// Stand-in of Minecraft 1.20.1 (not the real game): a GUI screen with widgets, input routing and tick.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component f_96539_;
    @Nullable protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    @Nullable private GuiEventListener focused;

    protected Screen(Component title) { f_96539_ = title; }

    /** Real m_6575_: size the screen, clear the widgets, then init(). */
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        renderables.clear();
        children.clear();
        focused = null;
        m_7856_();
    }

    protected void m_7856_() {}

    public void m_86600_() {}

    public void m_7861_() {}

    public void m_7379_() { f_96541_.m_91152_(null); }

    public boolean m_7043_() { return true; }

    /** Glue: the widgets, in the order they were added. */
    public List<GuiEventListener> children() { return children; }

    /** Glue: the widget that took the last click (typing goes to it). */
    @Nullable
    public GuiEventListener focused() { return focused; }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /**
     * A flat fill whether or not a level is loaded; the game draws a dark gradient over a level
     * and a tiled dirt background without one.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack) {
        return stack.m_41651_(minecraft.f_91074_, TooltipFlag.f_256752_);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        if (focused != null) focused.m_93692_(false);
        focused = null;
        for (GuiEventListener child : children) {
            if (child.m_6375_(x, y, button)) {
                focused = child;
                child.m_93692_(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, and Tab or the arrow keys never move focus; the game checks
        // shouldCloseOnEsc and handles focus navigation.
        if (keyCode != 256) return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
        m_7379_();
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) { return focused != null && focused.m_5534_(c, modifiers); }
}
