// Stand-in of Minecraft 1.20.1 (not the real game): the vanilla effects the mod names.
package net.minecraft.world.effect;

/**
 * Unlike the game, which registers each vanilla effect, these are never registered here.
 */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19601_ = new MobEffect("instant_health");
    public static final MobEffect f_19602_ = new MobEffect("instant_damage");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
    public static final MobEffect f_19613_ = new MobEffect("weakness");
    public static final MobEffect f_19614_ = new MobEffect("poison");
    public static final MobEffect f_19615_ = new MobEffect("wither");
    public static final MobEffect f_19617_ = new MobEffect("absorption");
    public static final MobEffect f_19619_ = new MobEffect("glowing");
    public static final MobEffect f_19620_ = new MobEffect("levitation");
}
