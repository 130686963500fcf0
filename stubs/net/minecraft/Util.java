// Stand-in of Minecraft 1.20.1 (not the real game): the game clock, advanced only by ticks.
package net.minecraft;

public class Util {
    /** Stand-in clock in ms; Game adds 50 per tick. */
    public static long clockMillis;

    public static long m_137550_() { return clockMillis; }
}
