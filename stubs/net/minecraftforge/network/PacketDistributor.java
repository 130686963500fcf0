// Stand-in of Forge 47 (not the real game): the players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import standin.Sides;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(tp ->
            Sides.server.m_6846_().m_11314_().stream().filter(p -> p.m_9236_().m_46472_() == tp.dim()
                    && sq(p.m_20185_() - tp.x()) + sq(p.m_20186_() - tp.y()) + sq(p.m_20189_() - tp.z()) < sq(tp.r2())).toList());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) {
        this.players = players;
    }

    private static double sq(double d) {
        return d * d;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> players.apply(input.get()));
    }

    /** Glue: the chosen players. */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}

    public record TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {}
}
