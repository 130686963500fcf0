/*
 * Checks that the mod starts: it counts the blocks, items and menu types registered under the
 * cydera namespace, confirms that an overlay is subscribed and that the command answers, and
 * checks that the first-join welcome and guide come only once. It also checks that the creative
 * tab lists the items in a fixed order.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The mod loads, a new player is welcomed once, the creative tab lists every item. */
class ModLoadTest extends CasinoTestBase {

    private static long count(Iterable<ResourceLocation> keys) {
        long n = 0;
        // Only keys in the cydera namespace count, so the game's own entries leave the totals
        // alone.
        for (ResourceLocation k : keys) if (k.namespace().equals("cydera")) n++;
        return n;
    }

    @Test
    void modLoadsItsRegistriesAndSubscribers() throws Exception {
        start();
        // Eight blocks for the eight placeable entries in the tab list; 17 items adds the guide,
        // five accessories, the sword, the book and the bow.
        assertEquals(8, count(ForgeRegistries.BLOCKS.getValues().stream().map(ForgeRegistries.BLOCKS::getKey).toList()));
        assertEquals(17, count(ForgeRegistries.ITEMS.getValues().stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        assertEquals(2, count(ForgeRegistries.MENU_TYPES.getValues().stream().map(ForgeRegistries.MENU_TYPES::getKey).toList()));
        assertFalse(RegisterGuiOverlaysEvent.OVERLAYS.isEmpty(), "LookLabelOverlay subscribed on the mod bus");
        // ServerEvents on the forge bus registered the /casino command
        assertTrue(run("join Alice", "/casino balance").contains("[Alice] Balance: 100 chips"));
    }

    @Test
    void firstJoinGivesChipsAndOneGuideOnly() throws Exception {
        start();
        String first = run("join Alice", "inv Alice");
        assertTrue(first.contains("[Alice] Welcome to the casino! You start with 100 chips."), first);
        assertTrue(first.contains("1 cydera:casino_guide"), first);
        assertEquals(100, chips("Alice"));
        // A second join prints no welcome and hands out no second guide.
        String again = run("leave Alice", "join Alice", "inv Alice");
        assertFalse(again.contains("Welcome"), again);
        assertFalse(again.contains("casino_guide"), again); // the stand-in keeps no inventory across logins
    }

    @Test
    void creativeTabListsAllItemsInOrder() throws Exception {
        start();
        List<String> lines = run("creative").lines().toList();
        // The tab header is located first; the next 17 lines must name the items in this order,
        // each indented by two spaces and followed by a space.
        int at = lines.indexOf("CydeRa Casino");
        assertTrue(at >= 0, String.join("\n", lines));
        String[] order = {"casino_guide", "slot_machine", "roulette_table", "chinchiro_table", "blackjack_table",
                "highlow_table", "multi_roulette_table", "exchange_machine", "prize_counter", "guard_charm",
                "lifesaver_charm", "iron_wall_pendant", "reaper_dice", "casino_king_ring", "gamble_sword",
                "mystery_book", "whim_bow"};
        for (int i = 0; i < order.length; i++) {
            assertTrue(lines.get(at + 1 + i).startsWith("  cydera:" + order[i] + " "), lines.get(at + 1 + i));
        }
    }
}
