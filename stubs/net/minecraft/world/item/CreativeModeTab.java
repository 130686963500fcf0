// Stand-in of Minecraft 1.20.1 (not the real game): a creative inventory tab.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * The builder ignores the icon, and getDisplayItems reruns the generator on every call, unlike
 * Minecraft, which caches the list it builds when the tabs are refreshed.
 */
public class CreativeModeTab {
    private Component title = Component.m_237119_();
    private DisplayItemsGenerator generator = (params, output) -> {};

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return title; }

    /** Runs the generator: the tab's items in order. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private final CreativeModeTab tab = new CreativeModeTab();

        public Builder m_257941_(Component title) { tab.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { return this; } // the stand-in draws no tab icons
        public Builder m_257501_(DisplayItemsGenerator generator) { tab.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return tab; }
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters params, Output output);
    }

    public static final class ItemDisplayParameters {}

    public interface Output {
        void m_246326_(ItemLike item);
    }
}
