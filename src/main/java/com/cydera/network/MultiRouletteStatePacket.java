/*
 * Server-to-client view of one multiroulette table: phase, timer, result, round number, the bets
 * and outcome carried in the my fields, bet totals per code, and a list of player rows. decode
 * caps the two maps and the player list, so a declared size cannot make it loop or allocate
 * without limit. The client applies the packet only when its open multiroulette screen is at the
 * same position.
 */
package com.cydera.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> client: shared state of a multiroulette (phase, timer, number, bets, totals, players). */
public class MultiRouletteStatePacket {

    public final BlockPos pos;
    public final int phase;
    public final int ticks;
    public final int result;
    public final int round;
    public final Map<Integer, Long> myBets;
    public final Map<Integer, Long> totals;
    public final List<Entry> players;
    public final long myWin;
    public final int myStatus;

    /**
     * One row in the player list: name, amount staked, amount won and a status code.
     */
    public record Entry(String name, long bet, long win, int status) {}

    public MultiRouletteStatePacket(BlockPos pos, int phase, int ticks, int result, int round,
                                    Map<Integer, Long> myBets, Map<Integer, Long> totals,
                                    List<Entry> players, long myWin, int myStatus) {
        this.pos = pos;
        this.phase = phase;
        this.ticks = ticks;
        this.result = result;
        this.round = round;
        this.myBets = myBets;
        this.totals = totals;
        this.players = players;
        this.myWin = myWin;
        this.myStatus = myStatus;
    }

    /**
     * Writes the size, then the key and value of each entry as variable-length numbers; readMap
     * reads the same shape.
     */
    private static void writeMap(FriendlyByteBuf buf, Map<Integer, Long> map) {
        buf.m_130130_(map.size());
        for (var e : map.entrySet()) {
            buf.m_130130_(e.getKey());
            buf.m_130103_(e.getValue());
        }
    }

    private static Map<Integer, Long> readMap(FriendlyByteBuf buf) {
        // At most 64 entries are read, and a repeated key keeps the last value because put
        // overwrites.
        int n = Math.min(buf.m_130242_(), 64);
        Map<Integer, Long> map = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) map.put(buf.m_130242_(), buf.m_130258_());
        return map;
    }

    /**
     * decode reads the fields in exactly this order.
     */
    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.m_130130_(phase);
        buf.m_130130_(ticks);
        buf.m_130130_(result);
        buf.m_130130_(round);
        writeMap(buf, myBets);
        writeMap(buf, totals);
        buf.m_130130_(players.size());
        for (Entry e : players) {
            // Names over 64 characters fail to encode, which matches the 64 limit when reading.
            buf.m_130072_(e.name(), 64);
            buf.m_130103_(e.bet());
            buf.m_130103_(e.win());
            buf.m_130130_(e.status());
        }
        buf.m_130103_(myWin);
        buf.m_130130_(myStatus);
    }

    public static MultiRouletteStatePacket decode(FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        int phase = buf.m_130242_();
        int ticks = buf.m_130242_();
        int result = buf.m_130242_();
        int round = buf.m_130242_();
        Map<Integer, Long> mine = readMap(buf);
        Map<Integer, Long> totals = readMap(buf);
        // The player list is capped at 32 rows.
        int n = Math.min(buf.m_130242_(), 32);
        List<Entry> players = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            players.add(new Entry(buf.m_130136_(64), buf.m_130258_(), buf.m_130258_(), buf.m_130242_()));
        }
        long myWin = buf.m_130258_();
        int myStatus = buf.m_130242_();
        return new MultiRouletteStatePacket(pos, phase, ticks, result, round, mine, totals, players, myWin, myStatus);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.onMultiRoulette(this));
    }
}
