/*
 * Shows a guide one page at a time in a 280×210 panel centred on screen. Init places previous,
 * close and next buttons along the panel's bottom. Previous and next move the page index by one,
 * clamped to the 8 pages, and updateButtons disables whichever button can no longer move. Render
 * builds the translation keys from the index, so page 0 reads cydera.guide.page.1.title and .body.
 */
package com.cydera.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The casino guide book: a few pages of translated text (keys cydera.guide.page.N.title / .body)
 * with previous / next / close buttons.
 */
public class GuideScreen extends Screen {
    /**
     * This total bounds turn() and is shown by the page_of line. Keys exist for pages 1 to 8.
     */
    private static final int PAGES = 8;
    private static final int PANEL_W = 280;
    private static final int PANEL_H = 210;

    /** Current page, 0-based; kept when the screen is re-initialised (resize). */
    private int page;
    private int left;
    private int top;

    private Button prevButton;
    private Button nextButton;

    public GuideScreen() {
        super(Component.m_237115_("cydera.guide.title"));
    }

    @Override
    protected void m_7856_() {
        // The panel is centred on the screen. For a screen 480 wide, left = (480 - 280) / 2 = 100.
        left = (f_96543_ - PANEL_W) / 2;
        top = (f_96544_ - PANEL_H) / 2;
        // The button row starts 28 px above the panel's bottom, and the buttons are 20 tall, so 8
        // px stay below them.
        int y = top + PANEL_H - 28;

        // Init rebuilds the widgets on every resize, so the button fields are reassigned here.
        // Otherwise updateButtons would change buttons that are no longer shown.
        prevButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.guide.prev"), b -> turn(-1))
                .m_252987_(left + 12, y, 70, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("cydera.guide.close"), b -> m_7379_())
                .m_252987_(left + PANEL_W / 2 - 35, y, 70, 20).m_253136_());
        nextButton = m_142416_(Button.m_253074_(Component.m_237115_("cydera.guide.next"), b -> turn(1))
                .m_252987_(left + PANEL_W - 82, y, 70, 20).m_253136_());
        // This is needed because page survives re-init. On the last page, next must start
        // disabled.
        updateButtons();
    }

    private void turn(int delta) {
        // The index is clamped to 0..7. From page 7, turn(1) gives min(7, 8) = 7.
        page = Math.max(0, Math.min(PAGES - 1, page + delta));
        updateButtons();
    }

    private void updateButtons() {
        // Disabled buttons stay visible but ignore clicks.
        prevButton.f_93623_ = page > 0;
        nextButton.f_93623_ = page < PAGES - 1;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        // gold border, green felt and a darker header strip, like the game tables
        g.m_280509_(left - 3, top - 3, left + PANEL_W + 3, top + PANEL_H + 3, 0xFF8C6D1F);
        g.m_280509_(left - 2, top - 2, left + PANEL_W + 2, top + PANEL_H + 2, 0xFFE6C35C);
        g.m_280509_(left, top, left + PANEL_W, top + PANEL_H, 0xFF0E5A30);
        g.m_280509_(left, top, left + PANEL_W, top + 16, 0xFF0A4222);

        int cx = left + PANEL_W / 2;
        g.m_280653_(f_96547_, f_96539_, cx, top + 4, 0xFFE6C35C);

        String key = "cydera.guide.page." + (page + 1);
        g.m_280653_(f_96547_, Component.m_237115_(key + ".title"), cx, top + 24, 0xFFFFD54F);
        // The body wraps to 256 px, starting 12 px inside the panel.
        g.m_280554_(f_96547_, Component.m_237115_(key + ".body"), left + 12, top + 40, PANEL_W - 24, 0xFFFFFFFF);

        g.m_280653_(f_96547_, Component.m_237110_("cydera.guide.page_of", page + 1, PAGES),
                cx, top + PANEL_H - 42, 0xFFAAAAAA);

        // The buttons are drawn after the panel, so they appear on top of it.
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }
}
