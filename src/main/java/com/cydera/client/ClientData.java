package com.cydera.client;

import net.minecraft.Util;
import net.minecraft.network.chat.Component;

/** Client-side copies of the player's counters plus a short-lived status message. */
public final class ClientData {
    public static long balance;
    /** The player's team name, empty when not in one. */
    public static String team = "";
    public static long teamBalance;
    /** Bet bounds. */
    public static long minBet = 1;
    public static long maxBet = 100000;

    public static Component message;
    public static long messageTime;

    private ClientData() {}

    /**
     * Stamps the time so currentMessage can expire this message after three seconds.
     */
    public static void showMessage(Component msg) {
        message = msg;
        messageTime = Util.m_137550_();
    }

    /** The current message, or null once it is older than three seconds. */
    public static Component currentMessage() {
        // Both timestamps come from the same clock, so the difference is the message's age.
        if (message != null && Util.m_137550_() - messageTime < 3000) return message;
        return null;
    }
}
