/*
 * Container menu for an exchange machine: nine input slots accept only items that have a rate, and
 * a convert button turns their contents into currency through Economy. Rates are an Item-to-Long
 * map. The server passes it in directly, while the client constructor rebuilds it from the
 * open-menu buffer through readRates, which must read exactly what writeRates wrote. totalValue
 * lets a screen preview the payout with the same formula the button uses, and items still in the
 * inputs when the menu closes go back to the player.
 */
package com.cydera.menu;

import com.cydera.economy.Economy;
import com.cydera.registry.ModBlocks;
import com.cydera.registry.ModMenus;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class ExchangeMenu extends AbstractContainerMenu {

    /**
     * Input slots take menu indices 0 to 8, and the 36 player-inventory slots follow them;
     * quick-move relies on this split.
     */
    public static final int SLOTS = 9;
    public static final int BUTTON_CONVERT = 0;

    private final Container container;
    private final ContainerLevelAccess access;
    private final Map<Item, Long> rates;

    public ExchangeMenu(int id, Inventory inv, FriendlyByteBuf buf) {
        // Client side: an empty local container and a level access that runs nothing back the
        // slots, and slot contents arrive from the server through normal menu sync.
        this(id, inv, new SimpleContainer(SLOTS), ContainerLevelAccess.f_39287_, readRates(buf));
    }

    public ExchangeMenu(int id, Inventory inv, Container container, ContainerLevelAccess access,
                        Map<Item, Long> rates) {
        super(ModMenus.EXCHANGE.get(), id);
        this.container = container;
        this.access = access;
        this.rates = rates;

        for (int i = 0; i < SLOTS; i++) {
            // Input row at y 36, 18 pixels apart; the override refuses any item with no rate, so
            // unpriced items cannot be placed.
            m_38897_(new Slot(container, i, 8 + i * 18, 36) {
                @Override public boolean m_5857_(ItemStack s) { return rates.containsKey(s.m_41720_()); }
            });
        }
        // Main inventory rows use inventory indices 9 to 35, and the hotbar below uses 0 to 8.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
        for (int col = 0; col < 9; col++)
            m_38897_(new Slot(inv, col, 8 + col * 18, 156));
    }

    public Map<Item, Long> getRates() { return rates; }

    /**
     * Sums rate times count over the input slots; e.g. 12 items at rate 5 plus 1 item at rate 20
     * gives 80. Slots without a rate add nothing.
     */
    public long totalValue() {
        long total = 0;
        for (int i = 0; i < SLOTS; i++) {
            ItemStack s = container.m_8020_(i);
            Long r = rates.get(s.m_41720_());
            if (!s.m_41619_() && r != null) total += r * s.m_41613_();
        }
        return total;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Acts only for the convert button on a server player; each priced slot is added to the
        // total and emptied in the same pass, so no item is counted without being removed.
        if (id == BUTTON_CONVERT && player instanceof ServerPlayer sp) {
            long total = 0;
            for (int i = 0; i < SLOTS; i++) {
                ItemStack s = container.m_8020_(i);
                Long r = rates.get(s.m_41720_());
                if (!s.m_41619_() && r != null) {
                    total += r * s.m_41613_();
                    container.m_6836_(i, ItemStack.f_41583_);
                }
            }
            // When no priced item was present, nothing is deposited and no message is sent.
            if (total > 0) {
                Economy.deposit(sp, total);
                sp.m_213846_(Component.m_237110_("cydera.msg.exchanged", Economy.fmt(total)));
            }
            return true;
        }
        return false;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return result;
        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();
        if (index < SLOTS) {
            if (!m_38903_(stack, SLOTS, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else {
            if (!rates.containsKey(stack.m_41720_())) return ItemStack.f_41583_;
            if (!m_38903_(stack, 0, SLOTS, false)) return ItemStack.f_41583_;
        }
        // A slot left empty is cleared; otherwise it is marked changed so the new count is synced.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return result;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Returns unconverted input items to the player; the client's access runs nothing, so this
        // acts only on the server.
        access.m_39292_((level, pos) -> m_150411_(player, container));
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays open only while the player is near an exchange machine block at the
        // access position.
        return m_38889_(access, player, ModBlocks.EXCHANGE_MACHINE.get());
    }

    // --- rate sync ---

    public static void writeRates(FriendlyByteBuf buf, Map<Item, Long> rates) {
        buf.m_130130_(rates.size());
        for (var e : rates.entrySet()) {
            buf.m_130085_(ForgeRegistries.ITEMS.getKey(e.getKey()));
            buf.m_130103_(e.getValue());
        }
    }

    /**
     * Entries that resolve to null or air are skipped, but their id and rate are still read, so
     * later entries stay aligned; the LinkedHashMap keeps the order in which they were sent.
     */
    public static Map<Item, Long> readRates(FriendlyByteBuf buf) {
        Map<Item, Long> map = new LinkedHashMap<>();
        int n = buf.m_130242_();
        for (int i = 0; i < n; i++) {
            ResourceLocation id = buf.m_130281_();
            long rate = buf.m_130258_();
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null && item != Items.f_41852_) map.put(item, rate);
        }
        return map;
    }
}
