package com.cydera.game;

/**
 * Identifies which game a table block hosts.
 */
public enum GameType {
    /**
     * Only SLOT, CHINCHIRO, BLACKJACK and HIGHLOW are dispatched by GameServer.handleAction.
     */
    SLOT,
    ROULETTE,
    CHINCHIRO,
    BLACKJACK,
    HIGHLOW,
    MULTI_ROULETTE
}
