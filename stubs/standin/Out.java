// Stand-in of the Minecraft/Forge host (not the real game): where the stand-in game prints its lines.
package standin;

import java.io.PrintStream;

/** Every line the stand-in game shows (chat, action bar, errors, fireworks, console answers). */
public final class Out {
    private Out() {}

    public static PrintStream stream = System.out;

    public static void line(String s) {
        stream.println(s);
        stream.flush();
    }
}
