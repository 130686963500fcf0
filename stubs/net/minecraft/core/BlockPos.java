// Stand-in of Minecraft 1.20.1 (not the real game): a block position, packed into a long like the real one.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    /** of(long): back from asLong */
    public static BlockPos m_122022_(long l) { return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38)); }
    /** asLong: x 26 bits, z 26 bits, y 12 bits */
    public long m_121878_() {
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123343_() & 0x3FFFFFFL) << 12 | (m_123342_() & 0xFFFL);
    }

    /** immutable */
    public BlockPos m_7949_() { return this; }
}
