/*
 * Tests the shared multi-roulette round, per-table settings and win celebrations. Alice plays
 * through her screen, while Bob and Carol act through packets handled directly on the server via
 * act(), all aimed at the multi-roulette table at 2 64 0. spinUntilWin() drives the roulette table
 * at -2 64 -2 the same way. Balances and screen text are checked after set numbers of ticks.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydera.game.MultiRouletteManager;
import com.cydera.game.RouletteGame;
import com.cydera.network.MultiRouletteActionPacket;
import com.cydera.network.RouletteSpinPacket;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

import standin.Sides;

/** The multi-roulette table, table settings, celebrations. */
class TablesTest extends CasinoTestBase {

    /**
     * A packet context whose sender is the server player with that name, so handlers run as if
     * that player's client had sent the packet.
     */
    static NetworkEvent.Context from(String name) {
        return new NetworkEvent.Context(Sides.server.m_6846_().m_11255_(name));
    }

    /** A multi-roulette action (10 chips) from a player whose client isn't run, as the network hands it over. */
    static void act(String name, int action, int code) {
        new MultiRouletteActionPacket(new BlockPos(2, 64, 0), action, code, 10).handle(() -> from(name));
    }

    /** Alice bets one chip on a code at the roulette table at -2 64 -2 until she wins. */
    static void spinUntilWin(int code) {
        // b starts at Long.MAX_VALUE so the first spin always runs; each pass records the balance
        // and spins one chip, and a loss (100000 to 99999) keeps looping until a win leaves more
        // chips than the recorded balance.
        for (long b = Long.MAX_VALUE; chips("Alice") <= b; ) {
            b = chips("Alice");
            new RouletteSpinPacket(new BlockPos(-2, 64, -2), Map.of(code, 1L)).handle(() -> from("Alice"));
        }
    }

    @Test
    void multiRouletteRoundPaysEachPlayer() throws Exception {
        start();
        run("join Alice", "join Bob", "join Carol", "setblock 2 64 0 cydera:multi_roulette_table", "use Alice 2 64 0");
        act("Bob", MultiRouletteManager.ACT_JOIN, 0);
        act("Carol", MultiRouletteManager.ACT_JOIN, 0);
        run("click 170 142", "press Ready"); // Alice: red, ready
        act("Bob", MultiRouletteManager.ACT_BET, RouletteGame.BLACK);
        act("Bob", MultiRouletteManager.ACT_READY, 0);
        // Alice and Bob are ready but Carol has neither readied nor passed, so the countdown stays
        // long.
        assertTrue(run("tick", "screen").contains("Betting: 15s left"), "Carol hasn't decided");
        act("Carol", MultiRouletteManager.ACT_PASS, 0);
        String s = run("tick", "screen");
        // Once every seated player has readied or passed, the countdown drops to 1s, and Carol
        // still counts among the 3 players.
        assertTrue(s.contains("Betting: 1s left") && s.contains("Players (3)"), s);
        assertEquals(90, chips("Alice"));
        assertEquals(90, chips("Bob"));
        assertTrue(run("tick 20", "screen").contains("Spinning..."));
        s = run("tick 100", "screen");
        Matcher m = Pattern.compile("Result: (\\d+) ").matcher(s);
        assertTrue(m.find(), s);
        assertEquals(90 + (s.contains("Payout: 20") ? 20 : 0), chips("Alice"), s);
        // Red and black each pay 20 on a 10-chip bet, so one of them wins unless the result is 0:
        // 90 + 90 + 20 = 200, else 180.
        assertEquals(m.group(1).equals("0") ? 180 : 200, chips("Alice") + chips("Bob"), s);
    }

    @Test
    void unbetClearAndBreakingTheTableRefund() throws Exception {
        start();
        run("join Alice", "join Bob", "setblock 2 64 0 cydera:multi_roulette_table", "use Alice 2 64 0",
                "click 170 142", "click 70 100", "click 170 142 1"); // red and 0, then red taken back
        // Only the 10 on 0 is still down after red was taken back.
        assertEquals(90, chips("Alice"));
        run("press Clear mine");
        act("Bob", MultiRouletteManager.ACT_BET, RouletteGame.BLACK);
        act("Bob", MultiRouletteManager.ACT_CLEAR, 0);
        assertEquals(100, chips("Alice"));
        assertEquals(100, chips("Bob"));
        run("click 170 142", "press Ready");
        act("Bob", MultiRouletteManager.ACT_BET, RouletteGame.BLACK);
        act("Bob", MultiRouletteManager.ACT_READY, 0);
        assertTrue(run("tick 30", "screen").contains("Spinning..."));
        // Removing the table while the wheel spins gives both 10-chip bets back.
        run("setblock 2 64 0 minecraft:air", "tick");
        assertEquals(100, chips("Alice"));
        assertEquals(100, chips("Bob"));
    }

    @Test
    void creativeSneakClicksShowThenRaiseTheSettingWrappingSixToOnePerTable() throws Exception {
        start();
        String s = run("join Alice", "gamemode Alice creative", "sneak Alice on", "setblock 3 64 -2 cydera:roulette_table",
                "setblock 4 64 4 cydera:multi_roulette_table", "use Alice 3 64 -2", "use Alice 3 64 -2", "use Alice 3 64 -2",
                "use Alice 3 64 -2", "use Alice 3 64 -2", "use Alice 4 64 4", "screen");
        // The first sneak-click only shows the setting, each later one raises it with 6 wrapping
        // to 1, and the table at 4 64 4 starts at its own 3 with no screen opened.
        assertTrue(s.contains("[Alice actionbar] Table setting: 3 (click again to raise it)\n"
                + "[Alice actionbar] Table setting changed to 4\n[Alice actionbar] Table setting changed to 5\n"
                + "[Alice actionbar] Table setting changed to 6\n[Alice actionbar] Table setting changed to 1\n"
                + "[Alice actionbar] Table setting: 3 (click again to raise it)\nNo screen open"), s);
        // Once the block is removed and placed again, the setting reads 3.
        s = run("tick 61", "setblock 3 64 -2 minecraft:air", "setblock 3 64 -2 cydera:roulette_table", "use Alice 3 64 -2");
        assertTrue(s.contains("Table setting: 3 "), s);
    }

    @Test
    void luckRerollsFollowTheSetting() throws Exception {
        start("[economy]", "startingBalance = 1000000");
        String five = "use Alice -2 64 -2\n".repeat(5);
        run("join Alice", "gamemode Alice creative", "sneak Alice on", "setblock -2 64 -2 cydera:roulette_table");
        long[] gain = new long[2];
        // Two rounds of five clicks, then 10000 one-chip red bets each; the expected gap of about
        // 220 + 880 = 1100 clears the 500 threshold with room for chance.
        for (int k = 0; k < 2; k++) {
            run(five.split("\n")); // 3 → 1, then 1 → 6
            long before = chips("Alice");
            for (int i = 0; i < 10000; i++) {
                new RouletteSpinPacket(new BlockPos(-2, 64, -2), Map.of(RouletteGame.RED, 1L)).handle(() -> from("Alice"));
            }
            gain[k] = chips("Alice") - before;
        }
        // red at setting 1: wins rerolled 12% of the time (about -880); at 6: losses 10% (about +220)
        assertTrue(gain[1] - gain[0] > 500, gain[0] + " at setting 1, " + gain[1] + " at 6");
    }

    @Test
    void megaWinCelebratesServerWideAfterTheDelay() throws Exception {
        start("[economy]", "startingBalance = 100000");
        run("join Alice", "join Bob", "tp Bob 1000 64 0", "setblock -2 64 -2 cydera:roulette_table");
        spinUntilWin(17); // straight up: 36x
        // Tick 69 is one short of the 70-tick delay.
        String early = run("tick 69");
        assertFalse(early.contains("hit it big") || early.contains("[fireworks]"), early);
        String s = run("tick");
        // Bob, 1000 blocks away, gets the mega-win line too, so it reaches the whole server.
        assertTrue(s.contains("[Alice] ★ Alice hit it big: 36 chips at the Roulette Table! ★\n"
                + "[Bob] ★ Alice hit it big"), s);
        assertTrue(s.contains("[fireworks] "), s);
        // Counts the firework markers over the next 100 ticks.
        assertEquals(11, run("tick 100").split("\\[fireworks]").length - 1);
    }

    @Test
    void bigWinIsAnnouncedNearbyOnly() throws Exception {
        start("[economy]", "startingBalance = 100000");
        run("join Alice", "join Bob", "tp Bob 1000 64 0", "setblock -2 64 -2 cydera:roulette_table");
        spinUntilWin(101); // split 1-2: 18x
        String s = run("tick 200");
        // The 18x win reaches Alice but not Bob 1000 blocks away, with 5 fireworks within 200
        // ticks.
        assertTrue(s.contains("[Alice] Alice won 18 chips at the Roulette Table!"), s);
        assertFalse(s.contains("[Bob]"), s);
        assertEquals(5, s.split("\\[fireworks]").length - 1);
    }
}
