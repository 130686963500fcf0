/*
 * Defines a consumable book that, when used on the server, becomes an enchanted book with one to
 * three random enchantments drawn from all registered enchantments allowed on books. Rolling,
 * inserting or dropping the book, consuming one mystery book, a result message and a sound all
 * happen in that single call; the client side only returns the stack.
 */
package com.cydera.item;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class MysteryBookItem extends Item {

    public MysteryBookItem(Properties props) { super(props); }

    @Override
    public boolean m_5812_(ItemStack stack) { return true; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!level.f_46443_) {
            RandomSource random = player.m_217043_();

            List<Enchantment> pool = new ArrayList<>();
            for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
                if (e.isAllowedOnBooks()) pool.add(e);
            }
            // With no eligible enchantments the use fails and the stack is left untouched.
            if (pool.isEmpty()) return InteractionResultHolder.m_19100_(stack);

            // One book, possibly several enchantments: 3% triple, 15% double.
            int count = 1;
            float r = random.m_188501_();
            // The thresholds are cumulative, so the double band runs from 0.03 up to 0.18.
            if (r < 0.03F) count = 3;
            else if (r < 0.18F) count = 2;

            ItemStack book = new ItemStack(Items.f_42690_);
            MutableComponent names = Component.m_237119_();
            boolean jackpot = false;

            for (int i = 0; i < count; i++) {
                // Removing the pick from the pool keeps one book from getting the same enchantment
                // twice.
                Enchantment e = pool.remove(random.m_188503_(pool.size()));
                int min = e.m_44702_();
                int max = e.m_6586_();
                // The level is uniform over min..max inclusive, e.g. min 1 and max 5 draw 0..4 and
                // give 1..5; a single-level enchantment always uses min.
                int lvl = min + (max > min ? random.m_188503_(max - min + 1) : 0);
                // Rolling the max counts as a jackpot only for enchantments with at least three
                // levels, which switches both the message colour and the sound below.
                if (lvl == max && max >= 3) jackpot = true;

                EnchantedBookItem.m_41153_(book, new EnchantmentInstance(e, lvl));
                if (i > 0) names.m_130946_(", ");
                names.m_7220_(e.m_44700_(lvl));
            }

            // If the inventory cannot take the book, it is dropped at the player instead of being
            // lost.
            if (!player.m_150109_().m_36054_(book)) {
                player.m_36176_(book, false);
            }
            // One mystery book is consumed unless the player's ability flag checked here is set.
            if (!player.m_150110_().f_35937_) stack.m_41774_(1);

            player.m_5661_(Component.m_237110_("cydera.book.result", names)
                            .m_130940_(jackpot ? ChatFormatting.GOLD : ChatFormatting.LIGHT_PURPLE),
                    true);
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    jackpot ? SoundEvents.f_12496_ : SoundEvents.f_11887_,
                    SoundSource.PLAYERS, 1.0F, 1.0F);
        }

        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("cydera.book.desc").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("cydera.book.desc2").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}
