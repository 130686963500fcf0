/*
 * Dispatches Forge server events for the casino: it registers the command, greets and syncs
 * players on login, tells the blackjack and high-low games when players leave, clears game state
 * on shutdown, and ticks roulette and celebrations once per server tick. It also runs the
 * accessory procs and the Gamble Sword across the attack, hurt and damage events, all drawing from
 * the shared RNG. Handler priorities set their order: nullify cancels at HIGH on attack, sword
 * scaling runs at default before absorption at LOWEST on hurt, and instakill at HIGH raises damage
 * before lethal nullify at LOW decides whether to cancel it.
 */
package com.cydera.event;

import com.cydera.CasinoConfig;
import com.cydera.command.CasinoCommand;
import com.cydera.economy.CasinoData;
import com.cydera.economy.Economy;
import com.cydera.game.BlackjackGame;
import com.cydera.game.Celebration;
import com.cydera.game.GameServer;
import com.cydera.game.HighLowGame;
import com.cydera.game.MultiRouletteManager;
import com.cydera.game.TableSettings;
import com.cydera.item.AccessoryItem;
import com.cydera.item.GambleSwordItem;
import com.cydera.registry.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Forge finds these static handlers through the annotation, so the class is never instantiated.
 */
@Mod.EventBusSubscriber(modid = "cydera")
public final class ServerEvents {
    private ServerEvents() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CasinoCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // getBalance seeds a new player's starting balance, and setName marks the data dirty
            // only when the stored name differs.
            CasinoData data = CasinoData.get(sp.f_8924_);
            data.setName(sp.m_20148_(), sp.m_36316_().getName());
            // Syncing runs before the guide check, so a first-time player's balance is already
            // seeded when the welcome message reads it.
            Economy.sync(sp);
            // Every player gets one free guide book on first join.
            if (data.markGuided(sp.m_20148_())) {
                ItemStack book = new ItemStack(ModItems.CASINO_GUIDE.get());
                // If inserting into the inventory fails, for example when it is full, the second
                // call hands the book over instead, so the guide is not lost.
                if (!sp.m_150109_().m_36054_(book)) sp.m_36176_(book, false);
                sp.m_213846_(Component.m_237110_("cydera.guide.welcome",
                        data.getBalance(sp.m_20148_())).m_130940_(ChatFormatting.GOLD));
            }
        }
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Only these two games are notified of a departure; roulette is not.
            BlackjackGame.onLeave(sp);
            HighLowGame.onLeave(sp);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        BlackjackGame.onServerStopping(event.getServer());
        HighLowGame.onServerStopping(event.getServer());
        MultiRouletteManager.onServerStopping(event.getServer());
        Celebration.clear();
        TableSettings.clearClicks();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both phases, so filtering to END runs the managers once per
        // tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            MultiRouletteManager.tick(server);
            Celebration.tick(server);
        }
    }

    /** Bernoulli({@code chance}) via the shared RNG. A non-positive chance never procs. */
    private static boolean roll(double chance) {
        // With a chance of 0.25, roughly one draw in four passes the comparison.
        return chance > 0.0 && GameServer.RANDOM.m_188500_() < chance;
    }

    private static void announce(Player p, String key, net.minecraft.sounds.SoundEvent sound) {
        // The first call shows the key in gold with its flag set to true; the second plays the
        // sound at the player's position with pitch 1.2.
        p.m_5661_(Component.m_237115_(key).m_130940_(ChatFormatting.GOLD), true);
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.2F);
    }

    /**
     * Nullify: a proccing attack is cancelled outright before the hit lands, so the player takes
     * no damage.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onAttacked(LivingAttackEvent event) {
        // Skips non-player targets and the client-side level, so a proc rolls only once per hit.
        if (!(event.getEntity() instanceof Player p) || p.m_9236_().f_46443_) return;
        // Damage types in this tag bypass nullify entirely.
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        if (AccessoryItem.has(p, AccessoryItem.Effect.NULLIFY)
                && roll(CasinoConfig.NULLIFY_CHANCE.get())) {
            // Cancelling the attack event stops the hit before the hurt and damage events, so no
            // later proc handler runs for it.
            event.setCanceled(true);
            announce(p, "cydera.accessory.proc.nullify", SoundEvents.f_144243_);
        }
    }

    /** Absorption: a proccing hit grants a short golden-heart burst, on top of what lands. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onHurt(LivingHurtEvent event) {
        // LOWEST priority sees the amount after the sword and other handlers; cancelled or
        // zero-damage hits never grant absorption.
        if (event.isCanceled() || event.getAmount() <= 0.0F) return;
        if (!(event.getEntity() instanceof Player p) || p.m_9236_().f_46443_) return;
        // Duration is seconds times 20 ticks, so 5 seconds becomes 100 ticks.
        if (AccessoryItem.has(p, AccessoryItem.Effect.ABSORPTION)
                && roll(CasinoConfig.ABSORPTION_CHANCE.get())) {
            // Effect amplifier is zero-based, so the configured level maps to level - 1.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19617_,
                    CasinoConfig.ABSORPTION_SECONDS.get() * 20,
                    CasinoConfig.ABSORPTION_LEVEL.get() - 1));
            announce(p, "cydera.accessory.proc.absorption", SoundEvents.f_11679_);
        }
    }

    /** Gamble Sword: each hit rolls a tier and scales the damage dealt (see GambleSwordItem). */
    @SubscribeEvent
    public static void onHurtGambleSword(LivingHurtEvent event) {
        // Runs at default priority, so the sword scaling lands before onHurt reads the amount; it
        // does not check for cancellation.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getSource().m_7640_() instanceof Player p)) return;
        if (!(p.m_21205_().m_41720_() instanceof GambleSwordItem)) return;
        // The rolled index selects the multiplier and the message key, so MULTS and KEYS must stay
        // index-aligned and reach at least index 4.
        int i = GambleSwordItem.roll(GameServer.RANDOM);
        event.setAmount(event.getAmount() * GambleSwordItem.MULTS[i]);
        if (i != 1) { // tier 1 stays quiet; the other tiers announce themselves
            // Tier 0 is gray, tier 4 light purple, and every other announced tier gold; the sound
            // below follows the same mapping.
            ChatFormatting color = i == 0 ? ChatFormatting.GRAY
                    : i == 4 ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GOLD;
            p.m_5661_(Component.m_237115_("cydera.sword." + GambleSwordItem.KEYS[i])
                    .m_130940_(color), true);
            SoundEvent sound = i == 0 ? SoundEvents.f_12318_
                    : i == 4 ? SoundEvents.f_12496_ : SoundEvents.f_12313_;
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /** Instakill: a proccing hit raises the damage so high the target dies outright. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onDamageInstakill(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().f_46443_) return;
        // Only player-caused damage counts, and hurting yourself never procs.
        if (!(event.getSource().m_7639_() instanceof Player attacker) || attacker == target) return;
        if (target instanceof Player && !CasinoConfig.INSTAKILL_PLAYERS.get()) return;
        // Players for whom either mode check holds are never instakilled.
        if (target instanceof Player tp && (tp.m_7500_() || tp.m_5833_())) return;
        if (AccessoryItem.has(attacker, AccessoryItem.Effect.INSTAKILL)
                && roll(CasinoConfig.INSTAKILL_CHANCE.get())) {
            // With 20 health the floor is 20 * 10 + 1000 = 1200; max keeps any larger incoming
            // amount unchanged.
            event.setAmount(Math.max(event.getAmount(), target.m_21223_() * 10.0F + 1000.0F));
            announce(attacker, "cydera.accessory.proc.instakill", SoundEvents.f_12558_);
        }
    }

    /**
     * Lethal Nullify: a proccing killing hit that would take the player to zero is cancelled outright,
     * shrugging off even a lethal blow. Runs at LOW priority, after higher-priority handlers have
     * adjusted the incoming damage, so it keys off that amount.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDamageLethal(LivingDamageEvent event) {
        if (event.isCanceled()) return; // an earlier handler already negated this hit
        if (!(event.getEntity() instanceof Player p) || p.m_9236_().f_46443_) return;
        if (event.getSource().m_269533_(DamageTypeTags.f_268738_)) return;
        // Only a blow that would empty health is eligible: at 6 health, 6 damage proceeds while
        // 5.9 returns.
        if (event.getAmount() < p.m_21223_()) return;
        if (AccessoryItem.has(p, AccessoryItem.Effect.LETHAL_NULLIFY)
                && roll(CasinoConfig.LETHAL_NULLIFY_CHANCE.get())) {
            // Because this runs at LOW after instakill at HIGH, it can still cancel an instakill
            // aimed at this player.
            event.setCanceled(true);
            announce(p, "cydera.accessory.proc.lethal", SoundEvents.f_12513_);
        }
    }
}
