package com.cydera;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.cydera.economy.CasinoData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Sides;

/** Starts the stand-in game on a temp folder, as the README's start command does, and plays console lines. */
abstract class CasinoTestBase {

    /**
     * A fresh folder for each test keeps saved data and config from leaking between tests;
     * restarting within a test reuses it.
     */
    @TempDir
    Path dir;
    Game game;

    /** Writes the given TOML lines as cydera-server.toml (the rest stays default), then starts the game. */
    Game start(String... toml) throws IOException {
        // With no lines, no file is written, so an earlier file in the same folder stays in force.
        // SavedDataConfigTest.restart relies on this.
        if (toml.length > 0) {
            Path file = dir.resolve("world/serverconfig/cydera-server.toml");
            Files.createDirectories(file.getParent());
            Files.writeString(file, String.join("\n", toml) + "\n");
        }
        game = Game.start(dir);
        return game;
    }

    /** Plays the lines and returns what they printed; no printed line may show an untranslated cydera key. */
    String run(String... lines) {
        String out = game.run(lines);
        // The lookbehind skips "cydera." when a word character or dot comes before it, as in a
        // package name. Only a bare key such as "cydera.x" fails the test.
        assertFalse(Pattern.compile("(?<![\\w.])cydera\\.[a-z]").matcher(out).find(), out);
        return out;
    }

    static long chips(String name) {
        return CasinoData.get(Sides.server).getBalance(Sides.server.m_6846_().m_11255_(name).m_20148_());
    }

    @AfterEach
    void stopGame() {
        // game is null when a test fails before start; after a restart it holds the latest game.
        if (game != null) game.stop();
    }
}
