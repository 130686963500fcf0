// Stand-in of the Minecraft/Forge host (not the real game): console lines join, leave, setblock, use, tp.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Every joining player is placed at the fixed point 0.5, 64, 0.5, and the block's use method is
 * called directly on right-click, whereas Minecraft places a new player at the level's spawn or
 * saved position and routes a right-click through the game mode.
 */
public final class LevelConsole {
    private LevelConsole() {}

    public static boolean handle(String[] words, String line) {
        String usage = switch (words[0]) {
            case "join", "leave" -> "NAME";
            case "setblock" -> "X Y Z ID";
            case "use", "tp" -> "NAME X Y Z";
            default -> null;
        };
        if (usage == null) return false;
        PlayerList list = Sides.server.m_6846_();
        ServerPlayer sp = words.length > 1 ? list.m_11255_(words[1]) : null;
        if (words.length != usage.split(" ").length + 1) {
            Out.line("Usage: " + words[0] + " " + usage);
        } else if (words[0].equals("setblock")) {
            ResourceLocation id = ResourceLocation.m_135820_(words[4]);
            if (id == null || !ForgeRegistries.BLOCKS.containsKey(id)) Out.line("Unknown block: " + words[4]);
            else Sides.server.m_129783_().setBlock(pos(words, 1), ForgeRegistries.BLOCKS.getValue(id).m_49966_());
        } else if (words[0].equals("join")) {
            if (sp != null) Out.line(words[1] + " is already online");
            else join(list, words[1]);
        } else if (sp == null) {
            Out.line("No player named " + words[1] + " is online");
        } else if (words[0].equals("leave")) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(sp));
            MultiPlayerGameMode.close(sp);
            list.remove(sp);
            if (sp == Sides.local) {
                Minecraft mc = Minecraft.m_91087_();
                mc.m_91152_(null);
                mc.f_91074_ = null;
                mc.f_91073_ = null;
                Sides.local = null;
            }
        } else if (words[0].equals("tp")) {
            sp.m_6034_(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        } else {
            use(sp, pos(words, 2));
        }
        return true;
    }

    private static BlockPos pos(String[] words, int at) {
        return new BlockPos(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
    }

    private static void join(PlayerList list, String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerLevel level = Sides.server.m_129783_();
        ServerPlayer sp = new ServerPlayer(Sides.server, level, new GameProfile(id, name));
        // The fixed start point replaces Minecraft's placement at the world spawn or the player's
        // saved position.
        sp.m_6034_(0.5, 64, 0.5);
        list.add(sp);
        if (Sides.local == null) {
            Sides.local = sp;
            Minecraft mc = Minecraft.m_91087_();
            ClientLevel client = new ClientLevel(level);
            mc.f_91073_ = client;
            mc.f_91074_ = new LocalPlayer(client, sp);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(sp));
    }

    /** Right-click with the main hand: on the local client's level first, then on the server's. */
    private static void use(ServerPlayer sp, BlockPos pos) {
        ServerLevel level = sp.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60713_(Blocks.AIR)) {
            Out.line("No block at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
            return;
        }
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), pos);
        // No Forge PlayerInteractEvent.RightClickBlock is posted and the held item gets no
        // onItemUseFirst call before the block's use, unlike the game's interaction path.
        if (sp == Sides.local) {
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91073_.m_8055_(pos).use(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND, hit);
        }
        state.use(level, sp, InteractionHand.MAIN_HAND, hit);
    }
}
