// Stand-in of Minecraft 1.20.1 (not the real game): a component with its style and siblings.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;
import standin.Lang;

/**
 * Unlike the real class, no equals or hashCode is defined, so components compare by identity.
 */
public class MutableComponent implements Component {
    final String text, key;
    final Object[] args;
    private Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : Lang.format(key, args));
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    public Style m_7383_() { return style; }
    public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args).m_130948_(style);
        c.siblings.addAll(siblings);
        return c;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting f) { return m_130948_(style.m_131157_(f)); }

    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }

    /** append */
    public MutableComponent m_7220_(Component c) {
        siblings.add(c);
        return this;
    }

    public MutableComponent m_130946_(String s) { return m_7220_(Component.m_237113_(s)); }
}
