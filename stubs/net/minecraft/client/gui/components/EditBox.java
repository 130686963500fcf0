// Stand-in of Minecraft 1.20.1 (not the real game): a one-line text box (typing and Backspace work at the end).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private int textColor = 0xE0E0E0;
    private Consumer<String> responder = s -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component narration) {
        super(x, y, width, height, narration);
        this.font = font;
    }

    public String m_94155_() { return value; }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        responder.accept(value);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) m_94144_(value);
    }

    public void m_94153_(Predicate<String> filter) { this.filter = filter; }

    public void m_94202_(int color) { textColor = color; }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        // Accepts '§' as well, which the game's chat-character check rejects; control characters
        // and DEL are refused as in the game.
        if (!focused || !f_93623_ || c < ' ' || c == 127 || value.length() >= maxLength) return false;
        m_94144_(value + c);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!focused || keyCode != 259 || value.isEmpty()) return false;
        m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics g) {
        g.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x, y, x + width, y + height, 0xFF000000);
        g.m_280056_(font, value, x + 4, y + (height - 8) / 2, f_93623_ ? textColor : 0x707070, true);
    }
}
