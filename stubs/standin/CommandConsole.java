// Stand-in of the Minecraft/Forge host (not the real game): console lines "/COMMAND", "run NAME|@console COMMAND".
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class CommandConsole {
    private CommandConsole() {}

    private static CommandDispatcher<CommandSourceStack> dispatcher;

    /** For the server being started: Game posts RegisterCommandsEvent with it. */
    public static CommandDispatcher<CommandSourceStack> newDispatcher() {
        return dispatcher = new CommandDispatcher<>();
    }

    public static boolean handle(String[] words, String line) {
        line = line.trim();
        if (line.startsWith("/")) {
            if (Sides.local == null) Out.line("No local player: join first");
            else execute(CommandSourceStack.of(Sides.local), line);
            return true;
        }
        if (!words[0].equals("run") || words.length < 3) return false;
        run(words[1], line.split("\\s+", 3)[2]);
        return true;
    }

    public static void run(String name, String command) {
        if (name.equals("@console")) {
            execute(CommandSourceStack.console(Sides.server), command);
            return;
        }
        ServerPlayer player = Sides.server.m_6846_().m_11255_(name);
        if (player == null) Out.line("[" + name + " error] No player was found");
        else execute(CommandSourceStack.of(player), command);
    }

    private static void execute(CommandSourceStack source, String command) {
        // Only syntax errors are sent back to the source here; any other exception propagates,
        // where the game would report it as a failed command.
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }
}
