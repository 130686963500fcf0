// Stand-in of Minecraft 1.20.1 (not the real game): the one client (screen, local player, client level).
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    public static final int GUI_WIDTH = 480, GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public Screen f_91080_;
    @Nullable public LocalPlayer f_91074_;
    @Nullable public ClientLevel f_91073_;
    @Nullable public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    private final SoundManager soundManager = new SoundManager();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** A menu screen going away closes its menu on both sides. */
    public void m_91152_(@Nullable Screen screen) {
        Screen old = f_91080_;
        // A null screen stays null in this stub. The game opens the title screen instead when no
        // level is loaded.
        f_91080_ = screen;
        if (old != null) {
            old.m_7861_();
            if (old instanceof AbstractContainerScreen<?>) f_91072_.closeContainer();
        }
        // In this stub, every screen is sized at a fixed 480 by 270. The game uses the window's
        // scaled GUI size.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public SoundManager m_91106_() { return soundManager; }

    @Nullable
    public ClientPacketListener m_91403_() { return f_91074_ == null ? null : connection; }

    /** Glue: no screen, no player, no level. */
    public void reset() {
        f_91080_ = null;
        f_91074_ = null;
        f_91073_ = null;
        f_91077_ = null;
    }

    /** Glue: one client tick. */
    public void tick() {
        if (f_91080_ != null) f_91080_.m_86600_();
    }
}
