// Stand-in of Minecraft 1.20.1 (not the real game): an entity with health, effects, hands and the damage pipeline.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

/**
 * A living entity whose max health is fixed at 20 instead of read from attributes, and whose hands
 * hold nothing unless a subclass overrides m_21120_.
 */
public abstract class LivingEntity extends Entity {
    private float health = 20;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;

    protected LivingEntity(Level level) { super(level); }

    public float m_21223_() { return health; }
    public float m_21233_() { return 20; }
    public ItemStack m_21120_(InteractionHand hand) { return ItemStack.f_41583_; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    /** addEffect: kept unless a stronger or longer one is held. */
    public boolean m_7292_(MobEffectInstance e) {
        MobEffectInstance old = effects.get(e.m_19544_());
        if (old != null && (old.m_19564_() > e.m_19564_() || old.m_19564_() == e.m_19564_() && old.m_19557_() >= e.m_19557_())) return false;
        effects.put(e.m_19544_(), e);
        return true;
    }

    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        useItemRemaining = useItem.m_41779_();
    }

    public void m_5810_() { useItem = ItemStack.f_41583_; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public int m_21212_() { return useItemRemaining; }
    public boolean m_6673_(DamageSource source) { return false; }

    /** hurt: LivingAttackEvent, LivingHurtEvent, LivingDamageEvent, then health. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))
                || m_6673_(source) || m_9236_().f_46443_ || health <= 0) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return true;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return true;
        // Unlike Minecraft, there is no armor, absorption, hurt cooldown or LivingDeathEvent here:
        // the damage comes off health as is, and reaching zero only prints a death line.
        health = Math.max(0, Math.min(20, health - damage.getAmount()));
        if (health <= 0) standin.Out.line("[death] " + m_5446_().getString() + " (" + source.msgId() + ")");
        return true;
    }
}
