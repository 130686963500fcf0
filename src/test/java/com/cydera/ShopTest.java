/*
 * Covers the exchange machine, which turns rated items into chips and hands the rest back, and the
 * prize counter. The counter sells items in lots, refuses a buyer who is short even when the
 * client sends the buy anyway, drops the prize into the world when the inventory is full, and
 * pages a long list. Each test places one machine at 2 64 0 and works it through clicks and key
 * presses.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydera.network.ModNetwork;
import com.cydera.network.PrizeBuyPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Sides;

/** The exchange machine and the prize counter. */
class ShopTest extends CasinoTestBase {

    static final String EXCHANGE = "setblock 2 64 0 cydera:exchange_machine", PRIZES = "setblock 2 64 0 cydera:prize_counter";

    @Test
    void exchangeMachineConvertsItemsAtTheRates() throws Exception {
        start();
        run("join Alice", "give Alice minecraft:diamond 3", "give Alice minecraft:coal 10", "give Alice minecraft:dirt 5",
                EXCHANGE, "use Alice 2 64 0");
        assertTrue(run("hold Alice 1", "tooltip Alice").contains("[tooltip] Exchange: 50 chips each"));
        // Menu slots 37 to 39 show inventory slots 1 to 3; diamonds and coal move into the
        // machine, while dirt has no rate and stays, giving 160 = 3 × 50 + 10 × 1.
        String s = run("slot 37 shift", "slot 38 shift", "slot 39 shift", "screen", "inv Alice");
        assertTrue(s.contains("Worth: 160 chips") && s.contains("3: 5 minecraft:dirt"), s);
        assertFalse(s.contains("diamond") || s.contains("coal"), s);
        assertTrue(run("press Convert").contains("[Alice] Exchanged for 160 chips."));
        // 260 is the starting 100 plus the 160 converted.
        assertEquals(260, chips("Alice"));
        assertTrue(run("screen").contains("Worth: 0 chips"));
    }

    @Test
    void refusedAndUnconvertedItemsStayWithThePlayer() throws Exception {
        start();
        run("join Alice", "give Alice minecraft:dirt 5", "give Alice minecraft:coal 10", EXCHANGE, "use Alice 2 64 0",
                "slot 37", "slot 0", "slot 37", "slot 38 shift"); // dirt picked up, refused by a machine slot, put back
        // Key 256 closes the screen, which hands the coal still in the machine back to inventory
        // slot 2.
        String s = run("screen", "inv Alice", "key 256", "screen", "inv Alice", "hold Alice 2", "tooltip Alice");
        assertTrue(s.contains("Worth: 10 chips\n"), s);
        assertTrue(s.endsWith("1: 5 minecraft:dirt\nNo screen open\n0: 1 cydera:casino_guide\n1: 5 minecraft:dirt\n2: 10 minecraft:coal\n"
                + "[tooltip] Coal\n"), s); // no rate once closed
        assertEquals(100, chips("Alice"));
    }

    @Test
    void prizeCounterSellsTheChosenQuantity() throws Exception {
        start("[economy]", "startingBalance = 1000");
        run("join Alice", PRIZES, "use Alice 2 64 0", "click 201 85", "click 263 148"); // emerald ×4, +1
        // Quantity counts lots of 4 emeralds, so 2 lots are 8 items, bought next at 100 chips a
        // lot.
        assertTrue(run("screen").contains("Quantity: 2 (8 items)\n"));
        assertTrue(run("click 197 174").contains("[Alice actionbar] Bought 8 × Emerald for 200 chips."));
        assertEquals(800, chips("Alice"));
        assertTrue(run("inv Alice").contains("1: 8 minecraft:emerald"));
    }

    @Test
    void prizeRefusedWhenShort() throws Exception {
        start();
        run("join Alice", PRIZES, "use Alice 2 64 0", "click 227 85", "click 197 174"); // 200 chips of XP bottles
        assertTrue(run("screen").contains("Confirm purchase"), "Buy does nothing");
        // The buy goes straight to the server with the client's open menu id, so the server's own
        // chip check is what gets tested.
        int id = Minecraft.m_91087_().f_91074_.f_36096_.f_38840_;
        ModNetwork.sendToServer(new PrizeBuyPacket(id, 2, 1)); // a client that sends it anyway
        assertTrue(run("tick").contains("[Alice actionbar] Not enough chips."));
        assertEquals(100, chips("Alice"));
        assertFalse(run("inv Alice").contains("experience_bottle"));
    }

    @Test
    void prizeDroppedWhenTheInventoryIsFull() throws Exception {
        start();
        // 2240 dirt is 35 full stacks of 64, filling every inventory slot the guide in slot 0
        // leaves free; the first prize costs 80, leaving 20.
        run("join Alice", "give Alice minecraft:dirt 2240", PRIZES, "use Alice 2 64 0", "click 175 85", "click 197 174");
        assertEquals(20, chips("Alice"));
        assertTrue(Sides.server.m_129783_().entities().stream()
                .anyMatch(e -> e instanceof ItemEntity i && i.m_32055_().m_41720_() == Items.f_42415_));
    }

    @Test
    void prizePages() throws Exception {
        // 24 coal entries plus the diamond pair make 25 prizes over two pages, with the diamond on
        // the second, so click 175 85 there selects it.
        start("[prizes]", "prizes = [" + "\"minecraft:coal=1\",".repeat(24) + "\"minecraft:diamond*2=5\"]");
        run("join Alice", PRIZES, "use Alice 2 64 0");
        assertTrue(run("screen").contains("1 / 2"));
        String s = run("press >", "click 175 85", "screen");
        assertTrue(s.contains("2 / 2") && s.contains("Diamond\n") && s.contains("Quantity: 1 (2 items)"), s);
    }
}
