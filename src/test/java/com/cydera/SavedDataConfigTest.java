/*
 * Runs scripted sessions and checks three things. Balances, known players, teams, a table's
 * setting and the jackpot must survive a stop and start of the game. Edited config values,
 * malformed entries among them, must reach new players, bets, the exchange and the prize counter.
 * Stopping mid-round must return open multi-roulette bets and drop a queued celebration.
 */
package com.cydera;

import static com.cydera.CasinoCommandTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Saved data across a restart, the edited server config, and stopping mid-round. */
class SavedDataConfigTest extends CasinoTestBase {

    /**
     * Stops the game before starting it again, so anything read afterwards must have come through
     * what the game keeps across a stop.
     */
    void restart() throws Exception {
        game.stop();
        start();
    }

    @Test
    void restartBringsBackBalancesNamesTeamsGuidedTableSettingsAndJackpot() throws Exception {
        start("[jackpot]", "contribution = 1.0");
        // Three creative sneak-clicks on the blackjack table first show its setting and then raise
        // it twice, 3 to 4 to 5, which is the value the restart must keep.
        has(run("join Alice", "join Bob", "/casino pay Bob 50", "/casino team create Aces", "/casino team invite Bob",
                        "run Bob /casino team join Aces", "/casino team deposit 20",
                        "setblock 11 64 11 cydera:blackjack_table", "gamemode Alice creative", "sneak Alice on",
                        "use Alice 11 64 11", "use Alice 11 64 11", "use Alice 11 64 11", "sneak Alice off",
                        "setblock 3 64 1 cydera:slot_machine", "use Alice 3 64 1", "press Spin", "/casino jackpot"),
                "Table setting changed to 5", "[Alice] Jackpot: 1,010 chips");
        long alice = chips("Alice");
        restart();
        // Carol is new after the restart, so her sneak-click on the table at the same spot shows
        // the setting Alice left there.
        String out = run("join Alice", "/casino top", "/casino team info", "/casino jackpot",
                "setblock 11 64 11 cydera:blackjack_table", "join Carol", "gamemode Carol creative", "sneak Carol on",
                "use Carol 11 64 11");
        assertFalse(out.contains("[Alice] Welcome"), out);
        assertEquals(alice, chips("Alice"));
        // Bob's 150 is the 100 every player starts with plus Alice's payment of 50.
        has(out, "Bob - 150", "[Alice] Team Aces bank: 20 chips\n[Alice] Members: Alice ★, Bob",
                "[Alice] Jackpot: 1,010 chips", "[Carol actionbar] Table setting: 5 ");
    }

    @Test
    void editedConfigReachesNewPlayersBetsExchangeAndPrizes() throws Exception {
        start("[economy]", "startingBalance = 500", "[games]", "minBet = 20", "[jackpot]", "seed = -5",
                "[exchange]", "rates = [\"minecraft:diamond=oops\", \"minecraft:coal=7\", 5]",
                "[prizes]", "prizes = [\"minecraft:stick*x=5\", \"minecraft:apple=abc\", \"minecraft:diamond*2=300\"]");
        // Coal is rated 7 while the diamond's rate "oops" does not parse; the two broken prize
        // entries leave the diamond pair as the first prize, where click 175 85 lands.
        String out = run("join Alice", "/casino jackpot", "give Alice minecraft:coal 3", "give Alice minecraft:diamond",
                "setblock 1 64 1 cydera:blackjack_table", "use Alice 1 64 1", "press Deal", "screen", "key 256",
                "setblock 2 64 1 cydera:exchange_machine", "use Alice 2 64 1", "slot 37 shift", "slot 38 shift",
                "press Convert", "key 256", "inv Alice",
                "setblock 3 64 1 cydera:prize_counter", "use Alice 3 64 1", "click 175 85", "click 160 170", "inv Alice");
        // 21 chips is 3 coal × 7; the unconverted diamond goes back to inventory slot 2, and the 2
        // bought ones stack onto it to make 3.
        has(out, "You start with 500 chips.", "Bet: 20", "[Alice] Exchanged for 21 chips.", "2: 1 minecraft:diamond",
                "Bought 2 × Diamond for 300 chips.", "2: 3 minecraft:diamond", "Jackpot: 0 chips");
    }

    @Test
    void stopMidRoundRefundsMultiRouletteBetsAndDropsCelebrations() throws Exception {
        start("[economy]", "startingBalance = 100000");
        // Alice leaves a 10-chip multi-roulette bet open and closes the screen; the roulette table
        // that spinUntilWin needs goes at -2 64 -2.
        run("join Alice", "setblock 2 64 1 cydera:multi_roulette_table", "use Alice 2 64 1", "click 100 100",
                "key 256", "setblock -2 64 -2 cydera:roulette_table");
        TablesTest.spinUntilWin(17); // a mega win, announced 70 ticks later
        long left = chips("Alice");
        restart();
        run("join Alice");
        assertEquals(left + 10, chips("Alice")); // the multi-roulette bet
        // 200 ticks is well past the 70-tick delay, so a celebration queued before the stop would
        // have shown by now.
        String out = run("tick 200");
        assertFalse(out.contains("hit it big") || out.contains("[fireworks]"), out);
    }
}
