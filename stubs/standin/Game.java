// Stand-in of the Minecraft/Forge host (not the real game): starts the game and plays console lines.
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Game {
    private final MinecraftServer server;
    private boolean stopped;

    private Game(MinecraftServer server) {
        this.server = server;
    }

    /** Boots once per JVM, then starts a fresh server. */
    public static Game start(Path gameDir) {
        Bootstrap.bootStrap();
        ModLoader.load();
        Minecraft.m_91087_().reset();
        MinecraftServer server = new MinecraftServer(gameDir);
        Sides.server = server;
        Sides.local = null;
        for (ModConfig c : ModLoadingContext.get().configs) {
            if (c.type == ModConfig.Type.SERVER) c.spec.load(server.worldDir().resolve("serverconfig/" + ModLoader.modId + "-server.toml"));
        }
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(CommandConsole.newDispatcher()));
        Out.line("Server started in " + gameDir.toAbsolutePath().normalize());
        return new Game(server);
    }

    /** Returns what the lines printed. */
    public String run(String... lines) {
        PrintStream old = Out.stream;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Out.stream = new PrintStream(bytes, true, StandardCharsets.UTF_8);
        try {
            for (String l : lines) line(l);
        } finally {
            Out.stream = old;
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    private void line(String line) {
        String t = line.strip();
        if (t.isEmpty() || t.startsWith("#")) return;
        String[] w = t.split("\\s+");
        try {
            switch (w[0]) {
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "save" -> server.saveAll();
                case "stop" -> stop();
                default -> {
                    if (!LevelConsole.handle(w, t) && !EntityConsole.handle(w, t) && !ClientConsole.handle(w, t)
                            && !CommandConsole.handle(w, t)) {
                        Out.line("Unknown line: " + t);
                    }
                }
            }
            SimpleChannel.deliver();
        } catch (RuntimeException e) {
            Out.line(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            Util.clockMillis += 50;
            // Each tick adds 50 ms, as the game's 20 ticks a second do, but runs the server and
            // then the client in turn, where the game gives the integrated server its own thread.
            server.tickServer();
            SimpleChannel.deliver();
            Minecraft.m_91087_().tick();
            SimpleChannel.deliver();
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerPlayer p : server.m_6846_().m_11314_().toArray(new ServerPlayer[0])) {
            String name = p.m_36316_().getName();
            LevelConsole.handle(new String[] { "leave", name }, "leave " + name);
        }
        server.saveAll();
        SimpleChannel.deliver(); // to no one: the players have left
        ModLoadingContext.get().configs.forEach(c -> c.spec.unload());
        Sides.server = null;
        Sides.local = null;
        Minecraft.m_91087_().reset();
    }

    public static void main(String[] args) throws IOException {
        Game game = start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; !game.stopped && (l = in.readLine()) != null; ) game.line(l);
        game.stop();
    }
}
