// Stand-in of Minecraft 1.20.1 (not the real game): a holder of a registered value.
package net.minecraft.core;

public interface Holder<T> {
    /** value */
    T m_203334_();

    record Reference<T>(T m_203334_) implements Holder<T> {
    }
}
