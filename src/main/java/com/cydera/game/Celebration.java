/*
 * Queues celebration effects so they play at a later server tick. schedule turns a win into Burst
 * and Announce records due at the current tick plus a delay, and stores them in two static lists.
 * tick must run every server tick: it removes entries whose due tick has passed, sends firework
 * packets to players within 64 blocks, and delivers each announcement either server-wide or to
 * nearby players, with a sound. tier maps a payout to a level, and clear drops anything still
 * pending.
 */
package com.cydera.game;

import com.cydera.CasinoConfig;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Big-win celebration: fireworks sent by the server plus an announcement
 * naming the winner.
 *
 * Bursts and announcements are scheduled for a later server tick.
 * {@code CELEBRATE_*} toggles gate each channel.
 */
public final class Celebration {

    /** Notable win: a few bursts. */
    public static final int TIER_BIG = 1;
    /** Jackpot: a salvo plus a server-wide announcement naming the winner. */
    public static final int TIER_MEGA = 2;

    /** Firework palette. */
    private static final int[] COLORS = {
            0xFF3B30, 0xFFD60A, 0x34C759, 0x32ADE6, 0xBF5AF2, 0xFF9F0A, 0xFFFFFF, 0xFF2D95
    };

    /**
     * A random source used only for celebration effects, separate from GameServer.RANDOM.
     */
    private static final net.minecraft.util.RandomSource RANDOM = net.minecraft.util.RandomSource.m_216327_();

    /** Classify a settled round against the per-game thresholds. */
    public static int tier(long payout, long bet, int bigMult, int megaMult) {
        // A bet of zero or less never reaches a tier. With multipliers 3 and 5 on a bet of 100, a
        // payout of 500 is mega, 300 is big and 299 is none.
        if (bet <= 0) return 0;
        if (payout >= bet * megaMult) return TIER_MEGA;
        if (payout >= bet * bigMult) return TIER_BIG;
        return 0;
    }

    private record Burst(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim,
                         double x, double y, double z, int dueTick, int type) { }

    private record Announce(net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim,
                            net.minecraft.core.BlockPos pos,
                            Component message, int dueTick, boolean serverWide) { }

    private static final List<Burst> BURSTS = new java.util.ArrayList<>();
    private static final List<Announce> ANNOUNCES = new java.util.ArrayList<>();

    private Celebration() {}

    /**
     * Schedule a celebration for a settled round.
     *
     * @param delayTicks ticks from now until the announcement; the bursts are
     *                   scattered from that point on
     */
    public static void schedule(ServerPlayer player, net.minecraft.core.BlockPos pos,
                                String gameKey, long amount, int tier, int delayTicks) {
        // Nothing is queued for tier 0 or when the player has no recorded table position.
        if (tier <= 0 || pos == null) return;
        net.minecraft.server.MinecraftServer server = player.f_8924_;
        int now = server.m_129921_();
        net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim = player.m_9236_().m_46472_();

        if (CasinoConfig.CELEBRATE_FIREWORKS.get()) {
            // Mega fires 12 bursts over 90 ticks and big fires 5 over 36. Burst i is due at delay
            // + i*spread/count using integer division, so big offsets are 0, 7, 14, 21 and 28.
            int count = tier >= TIER_MEGA ? 12 : 5;
            int spread = tier >= TIER_MEGA ? 90 : 36; // ticks to scatter the salvo over
            for (int i = 0; i < count; i++) {
                // Bursts are placed within ±2.5 blocks of the block centre horizontally and
                // 2.6–4.4 blocks above it.
                double x = pos.m_123341_() + 0.5 + (RANDOM.m_188500_() - 0.5) * 5.0;
                double y = pos.m_123342_() + 2.6 + RANDOM.m_188500_() * 1.8;
                double z = pos.m_123343_() + 0.5 + (RANDOM.m_188500_() - 0.5) * 5.0;
                int type = tier >= TIER_MEGA
                        ? RANDOM.m_188503_(5)       // 0 small,1 large,2 star,3 creeper,4 burst
                        : (i % 2 == 0 ? 0 : 4);
                BURSTS.add(new Burst(dim, x, y, z, now + delayTicks + (i * spread) / count, type));
            }
        }

        if (CasinoConfig.CELEBRATE_BROADCAST.get()) {
            Component msg = Component.m_237110_(
                    tier >= TIER_MEGA ? "cydera.msg.jackpot_mega" : "cydera.msg.jackpot",
                    player.m_5446_(),
                    Component.m_237115_(gameKey),
                    String.format("%,d", amount)
            ).m_130940_(tier >= TIER_MEGA ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GOLD);
            // The announcement falls due on the same tick as the first burst.
            ANNOUNCES.add(new Announce(dim, pos, msg, now + delayTicks, tier >= TIER_MEGA));
        }
    }

    /** Fire due celebrations. */
    public static void tick(net.minecraft.server.MinecraftServer server) {
        // Returns early when nothing is pending, so an idle tick does no other work.
        if (BURSTS.isEmpty() && ANNOUNCES.isEmpty()) return;
        int now = server.m_129921_();

        Iterator<Burst> bits = BURSTS.iterator();
        while (bits.hasNext()) {
            Burst b = bits.next();
            // Entries not yet due stay queued, and removal goes through the iterator to avoid
            // ConcurrentModificationException.
            if (b.dueTick() > now) continue;
            bits.remove();
            // Skip bursts whose dimension isn't available.
            net.minecraft.server.level.ServerLevel level = server.m_129880_(b.dim());
            // The burst has already been removed, so one whose dimension is unavailable is
            // dropped, not retried.
            if (level == null) continue;
            com.cydera.network.ModNetwork.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.NEAR.with(() ->
                            new net.minecraftforge.network.PacketDistributor.TargetPoint(
                                    b.x(), b.y(), b.z(), 64.0, b.dim())),
                    new com.cydera.network.FireworksPacket(b.x(), b.y(), b.z(), fireworkTag(b.type())));
        }

        Iterator<Announce> pops = ANNOUNCES.iterator();
        while (pops.hasNext()) {
            Announce a = pops.next();
            if (a.dueTick() > now) continue;
            pops.remove();
            net.minecraft.server.level.ServerLevel level = server.m_129880_(a.dim());
            // A server-wide message ignores the level. A local one needs the level and reaches
            // only players within 48 blocks, compared as a squared distance.
            if (a.serverWide()) {
                server.m_6846_().m_240416_(a.message(), false);
            } else if (level != null) {
                for (ServerPlayer p : level.m_6907_()) {
                    if (p.m_20183_().m_123331_(a.pos()) <= 48.0 * 48.0)
                        p.m_213846_(a.message());
                }
            }
            // Sound at the table regardless of the announcement's scope.
            if (level != null)
                level.m_5594_(null, a.pos(), net.minecraft.sounds.SoundEvents.f_12275_,
                        net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 0.8F);
        }
    }

    /** Drop all pending celebrations. */
    public static void clear() {
        BURSTS.clear();
        ANNOUNCES.clear();
    }

    /** A randomized {@code Explosions} tag: 1–3 colors, one fade color, random flicker and trail. */
    private static net.minecraft.nbt.CompoundTag fireworkTag(int type) {
        net.minecraft.nbt.CompoundTag exp = new net.minecraft.nbt.CompoundTag();
        exp.m_128344_("Type", (byte) type);
        int n = 1 + RANDOM.m_188503_(3);
        int[] colors = new int[n];
        for (int i = 0; i < n; i++) colors[i] = COLORS[RANDOM.m_188503_(COLORS.length)];
        exp.m_128385_("Colors", colors);
        exp.m_128385_("FadeColors", new int[] { COLORS[RANDOM.m_188503_(COLORS.length)] });
        exp.m_128379_("Flicker", RANDOM.m_188499_());
        exp.m_128379_("Trail", RANDOM.m_188499_());
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        list.add(exp);
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128365_("Explosions", list);
        return tag;
    }
}
