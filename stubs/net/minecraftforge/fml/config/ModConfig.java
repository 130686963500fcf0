// Stand-in of Forge 47 (not the real game): a config registered by a mod.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    public final Type type;
    public final IConfigSpec<?> spec;

    public ModConfig(Type type, IConfigSpec<?> spec) {
        this.type = type;
        this.spec = spec;
    }
}
