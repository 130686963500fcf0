/*
 * Opens the guide item's screen and reads the label under the crosshair, both through the text
 * that console lines print.
 */
package com.cydera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The Casino Guide's screen and the label under the crosshair. */
class ClientScreensTest extends CasinoTestBase {

    @Test
    void guideOpensAndTurnsPages() throws Exception {
        start();
        // Slot 0 holds the guide handed out on first join; using it opens the screen that "screen"
        // prints.
        String out = run("join Alice", "hold Alice 0", "useitem Alice", "screen");
        assertTrue(out.contains("GuideScreen\nCasino Guide\nChips\nChips are the casino's money.") && out.contains("Page 1 / 8"), out);
        out = run("press Next >", "screen");
        assertTrue(out.contains("Slot Machine\nFive reels, three rows") && out.contains("Page 2 / 8"), out);
    }

    @Test
    void lookLabelNamesTheBlockAndItsHints() throws Exception {
        start();
        run("join Alice", "setblock 2 64 0 cydera:slot_machine", "setblock 3 64 0 cydera:exchange_machine");
        assertEquals("Slot Machine\nRight-click to use\n", run("look 2 64 0"));
        run("gamemode Alice creative");
        // Only creative mode adds the sneak hint, matching the creative-only setting click; the
        // exchange machine gets no hint, and an empty position gets no label.
        assertEquals("Slot Machine\nRight-click to use\nSneak + right-click: table setting\n", run("look 2 64 0"));
        assertEquals("Exchange Machine\nRight-click to use\n", run("look 3 64 0")); // not a game table: no setting
        assertEquals("(no label)\n", run("look 5 64 0"));
    }
}
