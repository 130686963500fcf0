// Stand-in of Minecraft 1.20.1 (not the real game): random numbers, repeatable when -Dstandin.seed is set.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create: seed standin.seed + a counter when set, else the clock */
    static RandomSource m_216327_() {
        Long seed = Long.getLong("standin.seed");
        return new Seeded(seed == null ? System.nanoTime() : seed + Seeded.count++);
    }

    /** nextInt(bound): [0, bound) */
    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();
    boolean m_188499_();

    class Seeded extends Random implements RandomSource {
        private static long count;
        Seeded(long seed) { super(seed); }
        public int m_188503_(int bound) { return nextInt(bound); }
        public float m_188501_() { return nextFloat(); }
        public double m_188500_() { return nextDouble(); }
        public boolean m_188499_() { return nextBoolean(); }
    }
}
