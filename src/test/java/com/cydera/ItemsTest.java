/*
 * Exercises the casino accessories and weapons by giving items, hurting, attacking and shooting
 * through console lines, then reading the action bar, health and tooltip lines that are printed.
 * ALL sets every accessory chance to 1.0 so each effect fires, and chanceZeroNeverProcs sets them
 * to 0.0. The sword and bow tests repeat many times and require both outcomes to show. Health
 * lines read "Name current/max", so a cancelled hit shows as unchanged health.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydera.registry.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

import org.junit.jupiter.api.Test;

import standin.Sides;

/** The accessories, the gamble sword, the mystery book and the whim bow, and the rules they rest on. */
class ItemsTest extends CasinoTestBase {

    /**
     * Every chance at 1.0 makes each effect fire on each eligible hit, so these outcomes are
     * fixed.
     */
    private static final String[] ALL = {"[accessories]", "nullifyChance = 1.0", "lethalNullifyChance = 1.0",
            "absorptionChance = 1.0", "instakillChance = 1.0"};

    @Test
    void accessoriesProcAndShowTheirChances() throws Exception {
        start(ALL);
        // The guard charm blocks the whole 5 damage, so health stays 20.0 right after the message.
        String out = run("join Alice", "give Alice cydera:guard_charm", "hold Alice 1", "tooltip Alice", "hurt Alice 5");
        assertTrue(out.contains("[tooltip] • 100% chance to block any damage"), out);
        assertTrue(out.contains("[Alice actionbar] Guard Charm: damage blocked!\n[health] Alice 20.0/20.0"), out);
        out = run("join Carl", "give Carl cydera:iron_wall_pendant", "hurt Carl 2");
        // The 2 damage still lands, then Absorption V runs for 1200 ticks, the 60 s the ring's
        // tooltip names.
        assertTrue(out.contains("[health] Carl 18.0/20.0 Absorption V 1200t"), out);
        out = run("join Dan", "give Dan cydera:reaper_dice", "spawn zombie 0 64 0", "attack Dan zombie");
        // The dice in Dan's inventory make his single attack kill the zombie.
        assertTrue(out.contains("[Dan actionbar] Reaper Dice: instant kill!\n[death] Zombie"), out);
        // the ring carries all four
        out = run("join Eve", "give Eve cydera:casino_king_ring", "hold Eve 1", "tooltip Eve");
        for (String s : new String[] {"100% chance to block any damage", "100% chance to survive a killing blow",
                "100% chance when hurt: Absorption 5 for 60s", "100% chance to kill the target"}) {
            assertTrue(out.contains("[tooltip] • " + s), s + " in\n" + out);
        }
    }

    @Test
    void lifesaverCancelsOnlyLethalHits() throws Exception {
        start(ALL);
        String out = run("join Bob", "give Bob cydera:lifesaver_charm", "hurt Bob 5");
        assertFalse(out.contains("actionbar"), out);
        out = run("hurt Bob 30");
        // 30 damage would kill from 20 health; the charm cancels it and leaves 15.0, while the
        // earlier 5-damage hit printed no message.
        assertTrue(out.contains("[Bob actionbar] Lifesaver Charm: you survived a fatal blow!\n[health] Bob 15.0/20.0"), out);
    }

    @Test
    void damageBypassingInvulnerabilityIsNeverCancelled() throws Exception {
        start(ALL);
        // Void damage (outOfWorld) bypasses invulnerability, so neither charm acts and Alice dies.
        String out = run("join Alice", "give Alice cydera:guard_charm", "give Alice cydera:lifesaver_charm", "hurt Alice 30 void");
        assertFalse(out.contains("actionbar"), out);
        assertTrue(out.contains("[death] Alice (outOfWorld)"), out);
    }

    @Test
    void instakillSparesCreativePlayers() throws Exception {
        start(ALL);
        // Eve is the attacker with the dice; creative Dan simply takes the 5, and in survival the
        // same hit kills him.
        String out = run("join Eve", "give Eve cydera:reaper_dice", "join Dan", "gamemode Dan creative", "hurt Dan 5 Eve void");
        assertFalse(out.contains("instant kill"), out);
        assertTrue(out.contains("[health] Dan 15.0/20.0"), out);
        out = run("gamemode Dan survival", "hurt Dan 5 Eve void");
        assertTrue(out.contains("[Eve actionbar] Reaper Dice: instant kill!\n[death] Dan"), out);
    }

    @Test
    void chanceZeroNeverProcs() throws Exception {
        // Lethal protection is on, but a 5-damage hit is not lethal, so nothing fires: Eve drops
        // to 15.0 and the zombie loses only a 1-point punch.
        start("[accessories]", "nullifyChance = 0.0", "lethalNullifyChance = 1.0", "absorptionChance = 0.0", "instakillChance = 0.0");
        String out = run("join Eve", "give Eve cydera:casino_king_ring", "hurt Eve 5", "spawn zombie 0 64 0", "attack Eve zombie");
        assertFalse(out.contains("actionbar"), out);
        assertTrue(out.contains("[health] Eve 15.0/20.0\n") && out.contains("[health] Zombie 19.0/20.0"), out);
    }

    @Test
    void gambleSwordScalesDamageByItsTier() throws Exception {
        start();
        run("join Alice", "give Alice cydera:gamble_sword", "hold Alice 1");
        boolean silent = false, told = false;
        // Twelve attacks must show both the silent tier 1 and at least one announced multiplier.
        for (int i = 0; i < 12; i++) {
            String out = run("spawn zombie 0 64 0", "attack Alice zombie");
            Matcher m = Pattern.compile("\\[Alice actionbar\\] .*×([\\d.]+)").matcher(out);
            float mult = 1;
            if (m.find()) {
                mult = Float.parseFloat(m.group(1));
                assertTrue(mult != 1, "tier 1 is announced: " + out);
                told = true;
            } else {
                silent = true;
            }
            // A diamond sword deals 7 times the multiplier, floored at 0: ×2 leaves 6.0, ×3 leaves
            // 0.
            assertTrue(out.contains("[health] Zombie " + Math.max(0, 20 - 7 * mult) + "/20.0"), out); // a diamond sword: 7
        }
        assertTrue(silent && told);
    }

    @Test
    void mysteryBookTurnsIntoAnEnchantedBook() throws Exception {
        start();
        run("join Alice", "leave Alice"); // the guide is given once: Alice comes back with an empty inventory
        List<String> lines = new ArrayList<>(List.of("join Alice", "give Alice cydera:mystery_book 8"));
        for (int i = 1; i <= 8; i++) lines.add("useitem Alice");
        lines.add("inv Alice");
        for (int i = 1; i <= 8; i++) lines.addAll(List.of("hold Alice " + i, "tooltip Alice"));
        lines.add("leave Alice");
        // Each round replays the same lines: join, get 8 books, use them all, list the inventory,
        // read the tooltips of slots 1 to 8, then leave.
        for (int round = 0; round < 25; round++) {
            // the last book in hand: used up, and its enchanted book is not lost with it
            String out = run(lines.toArray(String[]::new));
            // No mystery book may remain, and slot 8 holds the last enchanted book.
            assertTrue(out.contains("8: 1 minecraft:enchanted_book") && !out.contains("cydera:mystery_book"), out);
            Matcher told = Pattern.compile("\\[Alice actionbar\\] The book reveals: (.+)").matcher(out);
            // Splitting on the tooltip header leaves piece i with the i-th book's lines, piece 0
            // being the output before it.
            String[] books = out.split("\\[tooltip\\] Enchanted Book");
            for (int i = 1; i <= 8; i++) {
                assertTrue(told.find(), out);
                List<String> held = books[i].lines().filter(l -> l.startsWith("[tooltip] ")).map(l -> l.substring(10)).toList();
                // Each book must hold one to three enchantments.
                assertTrue(held.size() >= 1 && held.size() <= 3, out);
                assertEquals(String.join(", ", held), told.group(1), out); // the message names exactly what the book holds
            }
        }
        String out = run("join Alice", "gamemode Alice creative", "give Alice cydera:mystery_book", "useitem Alice", "inv Alice");
        // In creative, using the book leaves it in slot 0 and adds the enchanted book in slot 1.
        assertTrue(out.contains("0: 1 cydera:mystery_book") && out.contains("1: 1 minecraft:enchanted_book"), out);
    }

    @Test
    void whimBowArrowsCarryEffectsAndTellTheShooter() throws Exception {
        start();
        run("join Alice", "give Alice cydera:whim_bow", "hold Alice 1", "useitem Alice"); // drawing
        Item bow = ModItems.WHIM_BOW.get();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // While drawing, "pulling" reads 1; "pull" reads 0 when no entity is given.
        assertEquals(1f, ItemProperties.m_117829_(bow, new ResourceLocation("pulling")).m_142187_(local.m_21205_(), null, local, 0));
        assertEquals(0f, ItemProperties.m_117829_(bow, new ResourceLocation("pull")).m_142187_(local.m_21205_(), null, null, 0));
        // Layer 0 of the bow is tinted 0xC99BFF.
        assertEquals(0xC99BFF, RegisterColorHandlersEvent.COLORS.get(bow).m_92671_(local.m_21205_(), 0));
        String out = run(Collections.nCopies(20, "shoot Alice").toArray(String[]::new));
        long told = out.lines().filter(l -> l.startsWith("[Alice actionbar] Whim arrow: ")).count();
        // Gathers every Arrow entity in the server level so their effects can be compared with the
        // messages.
        List<Arrow> arrows = Sides.server.m_129783_().entities().stream().filter(e -> e instanceof Arrow).map(e -> (Arrow) e).toList();
        assertEquals(20, arrows.size());
        // Arrows that carry effects or a positive m_20094_ must match the number of "Whim arrow"
        // messages one for one.
        assertEquals(told, arrows.stream().filter(a -> !a.effects.isEmpty() || a.m_20094_() > 0).count(), out);
        // Across 20 shots, some arrows but not all must get an effect.
        assertTrue(told > 0 && told < 20, out);
    }
}
