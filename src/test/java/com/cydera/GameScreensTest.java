/*
 * Plays each table through its screen by clicking coordinates, pressing labelled buttons and
 * advancing ticks, then reads results back from the printed screen text. open places and opens a
 * table at 1 64 1, bet types a stake, pressed reports whether a button was active, and num pulls
 * numbers from the text. Each test checks that the balance moved by exactly the stake and the
 * payout shown, so screen and server must agree. Random outcomes are handled by looping rounds, up
 * to a cap, until every case of interest has appeared.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydera.game.BlackjackGame;
import com.cydera.game.GameServer;
import com.cydera.game.GameType;
import com.cydera.network.GameActionPacket;
import com.cydera.network.ModNetwork;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Sides;

/** Each table played through its screen, and the rules those rounds rest on. */
class GameScreensTest extends CasinoTestBase {

    /** NAME joins, a table of the given block stands at 1 64 1 and NAME opens it. */
    void open(String name, String block) {
        run("join " + name, "setblock 1 64 1 cydera:" + block, "use " + name + " 1 64 1");
    }

    /** Clicks into the bet box at x y, clears it and types the bet. */
    void bet(int x, int y, long bet) {
        // Fourteen lines: one click to focus the box, twelve backspaces (key 259) to clear its old
        // contents, then the typed amount.
        String[] l = new String[14];
        Arrays.fill(l, "key 259");
        l[0] = "click " + x + " " + y;
        l[13] = "type " + bet;
        run(l);
    }

    /** Presses the button with that label; false when no active button has it. */
    boolean pressed(String label) {
        // The printed text contains "No active button" when nothing usable has the label; the Spin
        // chain below relies on this to find which spin button is shown.
        return !run("press " + label).contains("No active button");
    }

    /** The first group of the regex in the screen text as a number (commas dropped), 0 when absent. */
    static long num(String s, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.MULTILINE).matcher(s);
        // Commas are dropped so "1,010" parses as 1010; a missing match gives 0, which callers
        // read as no payout.
        return m.find() ? Long.parseLong(m.group(1).replace(",", "")) : 0;
    }

    @Test
    void slotSpinPaysWhatItShowsAndFeedsTheJackpot() throws Exception {
        // Half of the 20-chip bet goes to the pot, so the pot moves from 1,000 to the 1,010
        // asserted below.
        start("[jackpot]", "contribution = 0.5");
        open("Sam", "slot_machine");
        bet(150, 235, 20);
        String s = run("press Spin", "tick 110", "screen");
        assertTrue(s.contains("JACKPOT 1,010"), s);
        assertTrue(s.contains("Payout: ") || s.contains("No win"), s);
        // 100 - 20 = 80 plus whatever payout the screen shows, and the ◎ line must show that same
        // balance.
        assertEquals(80 + num(s, "Payout: ([\\d,]+)"), chips("Sam"));
        assertEquals(chips("Sam"), num(s, "^◎ ([\\d,]+)$"));
        assertTrue(run("press Paytable", "screen").contains("3:180  4:900  5:6000"));
    }

    @Test
    void slotFreeSpinsKakuhenNetherAndJackpotKeepTheBalanceExact() throws Exception {
        // A large balance lets thousands of spins run; contribution 1.0 adds each paid spin's full
        // 100 to the pot tracked below.
        start("[economy]", "startingBalance = 100000000", "[jackpot]", "contribution = 1.0", "odds = 100");
        open("Kai", "slot_machine");
        bet(150, 235, 100);
        long pot = 1000;
        boolean free = false, kakuhen = false, nether = false, jackpot = false;
        // The loop ends early once all four features have been seen.
        for (int i = 0; i < 5000 && !(free && kakuhen && nether && jackpot); i++) {
            long before = chips("Kai");
            // the Spin button names the spin: Free spin (n) outranks Nether Spin, which outranks Kakuhen Spin
            boolean paid = pressed("Spin") || pressed("Kakuhen Spin") && (kakuhen = true)
                    || pressed("Nether Spin") && (nether = true);
            // When no spin button responded, the screen must be offering a free spin, which is
            // started by clicking its spot.
            if (!paid) {
                assertTrue(run("screen").contains("Free spin ("));
                run("click 324 235");
                free = true;
            }
            run("tick 110");
            // Adding the stake back gives the gross payout: a paid spin that raises the balance by
            // 150 paid 250.
            long pay = chips("Kai") - before + (paid ? 100 : 0); // a free spin takes no stake
            pot += paid ? 100 : 0; // paid spins feed the pot, free ones don't
            // Rounds with no payout skip the screen checks.
            if (pay == 0) continue;
            String s = run("screen");
            long won = num(s, "^\\+([\\d,]+)$"); // under JACKPOT!!
            // The gross payout splits into the line payout plus any jackpot shown under JACKPOT!!.
            assertEquals(pay, num(s, "Payout: ([\\d,]+)") + won, s);
            if (won > 0) { // a win takes the pot and it starts again at the seed
                // The jackpot pays exactly the tracked pot, which already includes this spin's
                // 100.
                assertEquals(pot, won);
                pot = 1000;
                jackpot = true;
            }
            assertEquals(pot, num(s, "^JACKPOT ([\\d,]+)$"), s);
        }
        assertTrue(free && kakuhen && nether && jackpot, free + " " + kakuhen + " " + nether + " " + jackpot);
    }

    @Test
    void roulettePaysEachBetCodeOnTheNumberShown() throws Exception {
        start();
        open("Alice", "roulette_table");
        // Each bet click below places 10 chips.
        bet(160, 233, 10);
        // red, straight 17 and the corner 1-2-4-5, where RouletteBoard draws them
        assertTrue(run("click 220 146", "click 229 104", "click 148 111", "screen").contains("Total bet: 30"));
        String s = run("press Spin", "tick 80", "screen");
        Matcher m = Pattern.compile("Result: (\\d+) \\((\\w+)\\)").matcher(s);
        assertTrue(m.find(), s);
        int n = Integer.parseInt(m.group(1));
        boolean red = " 1 3 5 7 9 12 14 16 18 19 21 23 25 27 30 32 34 36 ".contains(" " + n + " ");
        assertEquals(n == 0 ? "Green" : red ? "Red" : "Black", m.group(2));
        // Red pays 20 on 10, straight 17 pays 360 and the corner pays 90, each including the
        // stake; a result of 5 (red, in the corner) pays 20 + 90 = 110.
        long pay = (red ? 20 : 0) + (n == 17 ? 360 : 0) + (n == 1 || n == 2 || n == 4 || n == 5 ? 90 : 0);
        assertEquals(pay, num(s, "Payout: ([\\d,]+)"), s);
        assertTrue(pay > 0 || s.contains("No win"), s);
        // 100 - 30 = 70 plus the payout.
        assertEquals(70 + pay, chips("Alice"));
    }

    @Test
    void chinchiroNeedsFiveTimesTheBetThenPaysTheNetShown() throws Exception {
        start();
        open("Alice", "chinchiro_table");
        // 21 × 5 = 105 is more than the 100 chips, so Roll is refused and no chips move; 20 × 5 =
        // 100 just passes.
        bet(175, 229, 21);
        assertTrue(run("press Roll", "screen").contains("You need 5× your bet in chips to play Chinchiro."));
        assertEquals(100, chips("Alice"));
        bet(175, 229, 20);
        String s = run("press Roll", "tick 300", "screen");
        assertTrue(s.contains("Roll "), s); // throw count beside each side
        Matcher hands = Pattern.compile("Point \\d|Triple \\d|Hifumi|Shigoro|Pinzoro|No hand").matcher(s);
        assertTrue(hands.find() && hands.find(), s); // the dealer's and the player's
        // Net is the win minus the loss; a draw shows neither and leaves 0.
        long net = num(s, "You win ([\\d,]+) chips") - num(s, "You lose ([\\d,]+) chips");
        assertTrue(net != 0 || s.contains("Draw"), s);
        assertEquals(100 + net, chips("Alice"));
    }

    @Test
    void blackjackRoundRevealsTheOutcomeAndPaysIt() throws Exception {
        start();
        open("Alice", "blackjack_table");
        bet(170, 229, 10);
        String s = run("press Deal", "screen");
        // A Stand button after the deal means the hand is still open.
        boolean stood = s.contains("\nStand\n");
        if (stood) {
            // Before the reveal, the dealer's total counts only the face-up card, so it is at most
            // 11.
            assertTrue(num(s, "^Dealer\n(\\d+)$") <= 11, s); // the hole card stays face down
            run("press Stand");
        }
        s = run("tick 60", "screen");
        if (stood) assertTrue(num(s, "^Dealer\n(\\d+)$") >= 17, s); // revealed, drawn to 17
        assertTrue(Pattern.compile("You win!|Dealer wins|Push|Blackjack!|Bust!|Dealer busts!").matcher(s).find(), s);
        assertTrue(s.contains("\nDeal\n"), s);
        // 100 - 10 stake plus the shown payout.
        assertEquals(90 + num(s, "Payout: ([\\d,]+)"), chips("Alice"));
    }

    @Test
    void blackjackNaturalPaysThreeToTwoAndDoubleDoublesTheStake() throws Exception {
        start("[economy]", "startingBalance = 100000");
        open("Alice", "blackjack_table");
        bet(170, 229, 10);
        boolean natural = false, doubled = false;
        for (int i = 0; i < 500 && !(natural && doubled); i++) {
            long before = chips("Alice");
            // Double is only offered on some deals; pressing it takes a second 10 chips.
            boolean dbl = run("press Deal", "screen").contains("\nDouble\n");
            if (dbl) run("press Double");
            String s = run("tick 60", "screen");
            long pay = num(s, "Payout: ([\\d,]+)");
            // The balance falls by the stake (20 when doubled) and rises by the payout.
            assertEquals(before - (dbl ? 20 : 10) + pay, chips("Alice"), s);
            // A doubled stake of 20 returns 0 on a loss, 20 on a push and 40 on a win.
            if (dbl) assertTrue(s.contains("Bet: 20") && (pay == 0 || pay == 20 || pay == 40), s);
            // A natural pays 3:2 on 10: the stake plus 15 is 25.
            if (s.contains("Blackjack!")) assertEquals(25, pay);
            natural |= s.contains("Blackjack!");
            doubled |= dbl;
        }
        assertTrue(natural && doubled);
    }

    @Test
    void openRoundsArePaidOutOnLogout() throws Exception {
        start("[economy]", "startingBalance = 1000");
        open("Alice", "highlow_table");
        bet(175, 229, 10);
        run("press Start");
        // Start takes the 10-chip bet at once.
        assertEquals(990, chips("Alice"));
        run("leave Alice", "join Alice");
        assertEquals(1000, chips("Alice")); // the running pot (the bet) paid back
        run("setblock 2 64 1 cydera:blackjack_table");
        boolean played = false;
        for (int i = 0; i < 40 && !played; i++) {
            long before = chips("Alice");
            // Hit on screen means the deal left a hand in play; deals that end at once are not
            // counted.
            boolean open = run("use Alice 2 64 1", "press Deal", "screen").contains("\nHit\n");
            run("leave Alice", "join Alice");
            long d = chips("Alice") - before;
            // Logging out settles the open hand: -10 on a loss, 0 on a push, +10 on a win.
            if (open) assertTrue(d == -10 || d == 0 || d == 10, "" + d);
            played = open && d >= 0; // the dealer played the hand out
        }
        assertTrue(played);
    }

    @Test
    void highLowCallsRaiseThePotTiesKeepItWrongCallsLoseIt() throws Exception {
        start("[economy]", "startingBalance = 100000");
        open("Alice", "highlow_table");
        bet(175, 229, 100);
        boolean won = false, tie = false, lost = false;
        for (int i = 0; i < 400 && !(won && tie && lost); i++) {
            long before = chips("Alice");
            String s = run("press Start", "screen");
            // Every Start takes 100 and shows a fresh pot and a streak of 0.
            assertTrue(s.contains("Pot: 100") && s.contains("Streak: 0"), s);
            assertEquals(before - 100, chips("Alice"));
            // With dots removed, "High ×2.28" reads as 228, the multiplier in hundredths; an
            // absent button reads 0.
            long hi = num(s.replace(".", ""), "^High ×(\\d+)$"), lo = num(s.replace(".", ""), "^Low ×(\\d+)$");
            // High is chosen when Low is absent or High's multiplier is not larger, the smaller
            // multiplier marking the likelier call.
            boolean high = lo == 0 || hi != 0 && hi <= lo; // the likelier call
            long m = high ? hi : lo;
            // The label is rebuilt from m: 228 gives "High ×2.28", and 105 gives "×1.05".
            s = run("press " + (high ? "High ×" : "Low ×") + m / 100 + "." + String.format("%02d", m % 100),
                    "tick 3", "screen");
            List<String> shown = s.lines().toList(); // the card still face down: the buttons as before the answer
            assertTrue(shown.contains("Collect") && !shown.contains("Start"), s);
            // After ten ticks in all, the answer card is shown.
            s = run("tick 7", "screen");
            long pot = num(s, "Pot: ([\\d,]+)");
            if (s.contains("Wrong: pot lost")) {
                // A wrong call empties the pot and the 100 stake stays lost.
                assertEquals(0, pot);
                assertEquals(before - 100, chips("Alice"));
                lost = true;
                continue;
            }
            if (s.contains("Tie: pot kept")) {
                assertEquals(100, pot);
                tie = true;
            } else {
                assertTrue(s.contains("Correct!") && s.contains("Streak: 1"), s);
                assertEquals(m, pot); // 100 x2.28 pays 228, not 227
                won = true;
            }
            // Collecting pays the pot shown, whether kept on a tie or raised by a correct call.
            assertTrue(run("press Collect", "screen").contains("Collected!  Payout: " + pot));
            assertEquals(before - 100 + pot, chips("Alice"));
        }
        assertTrue(won && tie && lost);
    }

    @Test
    void betsOutsideTheLimitsShowTheMessageAndMoveNoChips() throws Exception {
        // Limits of 5 to 150 chips for every table.
        start("[games]", "minBet = 5", "maxBet = 150");
        open("Alice", "blackjack_table");
        bet(170, 229, 200);
        // 200 is over maxBet, so the limit message shows.
        assertTrue(run("press Deal", "screen").contains("Bets must be between 5 and 150 chips."));
        bet(170, 229, 120);
        String s = run("press Deal", "screen");
        // 120 is within the limits but more than the 100 chips held, so no hand is dealt.
        assertTrue(s.contains("Not enough chips.") && !s.contains("Hit"), s);
        assertEquals(100, chips("Alice"));
        // the screen raises a bet under minBet; one sent under it anyway is refused the same way
        ModNetwork.sendToServer(new GameActionPacket(GameType.BLACKJACK, new BlockPos(1, 64, 1), BlackjackGame.ACT_DEAL, 2));
        s = run("tick", "screen");
        assertTrue(s.contains("Bets must be between 5 and 150 chips.") && !s.contains("Not enough"), s);
        assertEquals(100, chips("Alice"));
        // with no game screen open the refusal goes to the action bar
        run("key 256");
        // After Escape (key 256) closes the screen, checkBet with 4 refuses and its message
        // reaches the action bar on the next tick.
        assertFalse(GameServer.checkBet(Sides.server.m_6846_().m_11255_("Alice"), 4));
        assertTrue(run("tick").contains("[Alice actionbar] Bets must be between 5 and 150 chips."));
        assertEquals(100, chips("Alice"));
    }
}
