/*
 * Slotless menu for a prize counter: the client builds it from a prize list read off the open-menu
 * buffer, a screen can show getPrizes, and a PrizeBuyPacket calls buy on the server's copy. buy
 * takes the full price first and then hands out the items. writePrizes and readPrizes must keep
 * the same field order, so list indices match on both sides.
 */
package com.cydera.menu;

import com.cydera.CasinoConfig;
import com.cydera.economy.Economy;
import com.cydera.registry.ModBlocks;
import com.cydera.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

public class PrizeMenu extends AbstractContainerMenu {

    private final ContainerLevelAccess access;
    private final List<CasinoConfig.Prize> prizes;
    /**
     * Upper bound on count per purchase; e.g. a 16-item prize bought 64 times hands out 1024
     * items.
     */
    public static final int MAX_COUNT = 64;

    public PrizeMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        this(id, inv, ContainerLevelAccess.f_39287_, readPrizes(buf));
    }

    public PrizeMenu(int id, Inventory inv, ContainerLevelAccess access, List<CasinoConfig.Prize> prizes) {
        super(ModMenus.PRIZE.get(), id);
        this.access = access;
        this.prizes = prizes;
    }

    public List<CasinoConfig.Prize> getPrizes() { return prizes; }

    /** Server-side buy. Ignores an out-of-range index or count, checks funds by the full total. */
    public void buy(ServerPlayer sp, int index, int count) {
        if (index < 0 || index >= prizes.size() || count < 1 || count > MAX_COUNT) return;
        CasinoConfig.Prize prize = prizes.get(index);
        // Price times count is withdrawn in one call, so a purchase takes either the whole sum or
        // nothing.
        long total = prize.price() * count;
        if (!Economy.withdraw(sp, total)) {
            sp.m_5661_(Component.m_237115_("cydera.msg.not_enough"), true);
            return;
        }
        // Items are handed out in stacks no larger than the item's max size; e.g. a prize of 16
        // items with max size 16 bought 3 times gives three stacks of 16, while one with max size
        // 64 gives a single stack of 48.
        int items = prize.stack().m_41613_() * count;
        int max = prize.stack().m_41741_();
        while (items > 0) {
            ItemStack give = prize.stack().m_41777_();
            give.m_41764_(Math.min(items, max));
            items -= give.m_41613_();
            // Adding to the inventory may shrink the stack, so only a nonempty leftover is dropped
            // at the player.
            if (!sp.m_150109_().m_36054_(give) && !give.m_41619_()) sp.m_36176_(give, false);
        }
        // A null player argument plays the sound to everyone nearby, including the buyer.
        sp.m_9236_().m_6263_(null, sp.m_20185_(), sp.m_20186_(), sp.m_20189_(),
                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6f, 1.4f);
        sp.m_5661_(Component.m_237110_("cydera.msg.bought_n",
                prize.stack().m_41786_(), prize.stack().m_41613_() * count, Economy.fmt(total)), true);
    }

    @Override
    public ItemStack m_7648_(Player player, int i) { return ItemStack.f_41583_; }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, ModBlocks.PRIZE_COUNTER.get());
    }

    // --- sync ---

    public static void writePrizes(FriendlyByteBuf buf, List<CasinoConfig.Prize> prizes) {
        buf.m_130130_(prizes.size());
        for (CasinoConfig.Prize p : prizes) {
            buf.m_130055_(p.stack());
            buf.m_130103_(p.price());
        }
    }

    /**
     * Prize records are rebuilt in buffer order, so an index the client sends in PrizeBuyPacket
     * points at the same prize on the server.
     */
    public static List<CasinoConfig.Prize> readPrizes(FriendlyByteBuf buf) {
        List<CasinoConfig.Prize> list = new ArrayList<>();
        int n = buf.m_130242_();
        for (int i = 0; i < n; i++) {
            ItemStack s = buf.m_130267_();
            long price = buf.m_130258_();
            list.add(new CasinoConfig.Prize(s, price));
        }
        return list;
    }
}
