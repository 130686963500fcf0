/*
 * Drives the /casino commands through console lines and checks both the chat they print and the
 * balances left behind. Each test calls start() before run(), so a game and its temporary folder
 * exist, and players begin with 100 chips. Output lines are tagged "[Name]" or "[Name error]".
 * Because has only asserts substrings, several expected lines joined with \n pin their order.
 * chips reads the server-side balance directly, so its assertions test the economy itself and not
 * just the messages.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The /casino commands typed by players and the console, with their refusals. */
class CasinoCommandTest extends CasinoTestBase {

    /**
     * Every fragment must appear somewhere in out; the failure message prints the whole output so
     * a mismatch shows what was printed instead.
     */
    static void has(String out, String... lines) {
        for (String l : lines) assertTrue(out.contains(l), l + " missing in:\n" + out);
    }

    @Test
    void balanceShowsChipsAndTeamBank() throws Exception {
        start();
        // Alice starts with 100 chips and deposits 30 into her new team, so the second balance
        // reads 70 and is followed by the team bank line.
        has(run("join Alice", "/casino balance", "/casino team create Aces", "/casino team deposit 30", "/casino balance"),
                "[Alice] Balance: 100 chips", "[Alice] Balance: 70 chips\n[Alice] Team Aces bank: 30 chips");
    }

    @Test
    void payMovesChipsAndRefusesZeroNobodySelfAndOverdraw() throws Exception {
        start();
        String out = run("join Alice", "join Bob", "/casino pay Bob 25", "/casino pay Bob 0", "/casino pay Nobody 5");
        has(out, "[Alice] Sent 25 chips to Bob.\n[Bob] Alice sent you 25 chips.\n[Alice error] ");
        // Splitting on the marker gives one more piece than there are markers, so length - 1
        // counts the refusals.
        assertEquals(2, out.split("\\[Alice error\\] ").length - 1, out); // zero and nobody refused
        // After paying 25, Alice holds 75, so a payment of 76 is one chip too many.
        has(run("/casino pay Alice 5", "/casino pay Bob 76"), "[Alice error] You can't pay yourself.",
                "[Alice error] Not enough chips.");
        // 100 - 25 = 75 and 100 + 25 = 125; none of the refused payments moved chips.
        assertEquals(75, chips("Alice"));
        assertEquals(125, chips("Bob"));
    }

    @Test
    void topListsTheTenRichestInOrder() throws Exception {
        start();
        run("join Alice");
        // P1 to P11 get 101 to 111 chips through the console admin command, which makes twelve
        // players with Alice's 100, so two fall outside the top ten.
        for (int i = 1; i <= 11; i++) run("join P" + i, "run @console casino admin set P" + i + " " + (100 + i));
        String out = run("/casino top");
        StringBuilder want = new StringBuilder("[Alice] Top 10 balances\n");
        // Rank 12 - i maps P11 (111) to 1 and P2 (102) to 10, leaving out P1 and Alice; endsWith
        // lets the join output come first.
        for (int i = 11; i >= 2; i--) want.append("[Alice] ").append(12 - i).append(". P").append(i).append(" - ").append(100 + i).append('\n');
        assertTrue(out.endsWith(want.toString()), out);
    }

    @Test
    void jackpotShowsThePotOrIsRefusedWhenDisabled() throws Exception {
        // The seed becomes the pot and is printed with a thousands separator.
        start("[jackpot]", "seed = 1234");
        has(run("join Alice", "/casino jackpot"), "[Alice] Jackpot: 1,234 chips");
        // The first game must be stopped before the second start, since stopGame only stops the
        // last one.
        game.stop();
        start("[jackpot]", "enabled = false");
        has(run("join Alice", "/casino jackpot"), "[Alice error] The jackpot is disabled on this server.");
    }

    @Test
    void teamsInviteJoinKickAndOwnerPassesOn() throws Exception {
        start();
        // The 17-letter name is one over the limit, and Bob's first join fails because he has no
        // invite yet. Carol types "aces" and is still expected to join Aces. Alice leaving hands
        // ownership to Bob, whose name then carries the star.
        has(run("join Alice", "join Bob", "join Carol", "/casino team create abcdefghijklmnopq",
                        "/casino team create Aces", "run Bob /casino team join Aces", "/casino team invite Bob",
                        "/casino team invite Carol", "run Bob /casino team join Aces", "run Carol /casino team join aces",
                        "run Bob /casino team kick Carol", "/casino team kick Carol", "/casino team info",
                        "/casino team leave", "run Bob /casino team info"),
                "[Alice error] Team names can be at most 16 characters.",
                "[Bob error] You have not been invited to that team.", "[Bob] Alice invited you to team Aces.",
                "[Alice] Carol joined team Aces.", "[Bob error] Only the team owner can do that.",
                "[Carol] You were removed from team Aces.", "[Alice] Members: Alice ★, Bob\n",
                "[Bob] Alice left the team.", "[Bob] Members: Bob ★");
    }

    @Test
    void teamBankHonoursMembersCanWithdrawAndLastOneOutGetsIt() throws Exception {
        // With membersCanWithdraw off, Bob's withdrawal is refused as owner-only while his deposit
        // goes through.
        start("[economy]", "membersCanWithdraw = false");
        has(run("join Alice", "join Bob", "/casino team create Aces", "/casino team invite Bob",
                        "run Bob /casino team join Aces", "run Bob /casino team deposit 40", "run Bob /casino team withdraw 10",
                        "/casino team withdraw 41", "/casino team withdraw 10", "run Bob /casino team leave",
                        "/casino team leave"),
                "[Alice] Bob put 40 chips into the team bank.", "[Bob error] Only the team owner can do that.",
                "[Alice error] The team bank does not hold that many chips.", "[Bob] Alice took 10 chips from the team bank.",
                "[Alice] Team Aces is disbanded; its bank of 30 chips goes to you.");
        // The bank holds 40 after Bob's deposit, which refuses 41; Alice's 10 leaves 30, which
        // disbanding gives her: 100 + 10 + 30 = 140, and Bob 100 - 40 = 60.
        assertEquals(140, chips("Alice"));
        assertEquals(60, chips("Bob"));
    }

    @Test
    void adminChangesBalancesOnlyForOps() throws Exception {
        start();
        String out = run("join Alice", "join Bob", "run Bob /casino admin give Bob 5", "op Alice",
                "/casino admin give Bob 10", "/casino admin take Bob 500", "/casino admin set Bob 42", "/casino admin check Bob");
        // Bob's own give, sent before he is op, is refused. Then 100 + 10 = 110, taking 500 stops
        // at 0, set gives 42, and check repeats 42.
        has(out, "[Bob error]", "[Alice] Bob now has 110 chips.", "[Alice] Bob now has 0 chips.",
                "[Alice] Bob now has 42 chips.\n[Alice] Bob now has 42 chips.");
        assertEquals(42, chips("Bob"));
    }
}
