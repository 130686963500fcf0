// Stand-in of the Minecraft/Forge host (not the real game): console lines about players, items and damage.
package standin;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.registries.ForgeRegistries;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

public final class EntityConsole {
    private EntityConsole() {}

    public static boolean handle(String[] w, String line) {
        if (!" op gamemode sneak give hold inv useitem shoot tooltip hurt attack spawn health ".contains(" " + w[0] + " ")) return false;
        try {
            run(w, Sides.server.m_129783_());
        } catch (RuntimeException e) { // missing or malformed words, no such player, no bow in hand
            Out.line("Bad line: " + line + " (" + e + ")");
        }
        return true;
    }

    private static void run(String[] w, ServerLevel level) {
        if (w[0].equals("spawn")) {
            Zombie z = new Zombie(level);
            z.m_6034_(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            level.addFreshEntity(z);
            return;
        }
        LivingEntity e = target(w[1]);
        if (w[0].equals("hurt")) {
            boolean bypass = w.length > 3 && w[w.length - 1].equals("void"); // hurt NAME N [BY] [void], as /damage ... by
            LivingEntity by = w.length > 3 && !w[3].equals("void") ? target(w[3]) : null;
            e.m_6469_(by != null && !bypass ? attack(by) : new DamageSource(bypass ? "outOfWorld" : "generic", by, by, bypass), Float.parseFloat(w[2]));
        }
        if (w[0].matches("hurt|health")) health(e);
        if (!(e instanceof ServerPlayer p)) return;
        ItemStack held = p.m_21205_();
        Inventory inv = p.m_150109_();
        Player client = p == Sides.local ? Minecraft.m_91087_().f_91074_ : null;
        switch (w[0]) {
            case "op" -> p.permissionLevel = 4;
            case "gamemode" -> {
                if (!w[2].matches("survival|creative|spectator")) throw new IllegalArgumentException(w[2]);
                p.gameMode = w[2];
            }
            case "sneak" -> p.shiftKeyDown = w[2].equals("on");
            case "hold" -> inv.f_35977_ = Math.floorMod(Integer.parseInt(w[2]), 9);
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[2]));
                if (item == Items.f_41852_) throw new IllegalArgumentException("unknown item");
                for (int n = w.length > 3 ? Integer.parseInt(w[3]) : 1; n > 0; n -= item.m_41459_()) {
                    ItemStack s = new ItemStack(item, Math.min(n, item.m_41459_()));
                    if (!inv.m_36054_(s)) p.m_36176_(s, false);
                }
            }
            case "inv" -> {
                for (int i = 0; i < inv.m_6643_(); i++) {
                    ItemStack s = inv.m_8020_(i);
                    if (!s.m_41619_()) Out.line(i + ": " + s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_()));
                }
            }
            case "useitem" -> {
                if (client != null) held.m_41720_().m_7203_(client.m_9236_(), client, MAIN_HAND);
                InteractionResultHolder<ItemStack> r = held.m_41720_().m_7203_(level, p, MAIN_HAND);
                if (r.m_19095_() != held || held.m_41619_()) p.m_21008_(MAIN_HAND, r.m_19095_().m_41619_() ? ItemStack.f_41583_ : r.m_19095_());
                Out.line("[useitem] " + w[1] + " " + r.m_19089_());
            }
            case "shoot" -> {
                BowItem bow = (BowItem) held.m_41720_();
                if (p.m_21211_() != held) bow.m_7203_(level, p, MAIN_HAND);
                bow.m_5551_(held, level, p, p.m_21212_() - 20); // released after a one-second (full) draw
                p.m_5810_();
            }
            case "tooltip" -> held.m_41651_(client != null ? client : p, TooltipFlag.f_256752_).forEach(c -> Out.line("[tooltip] " + c.getString()));
            case "attack" -> { // the main-hand item's damage: 1 by hand, a sword 1 + tier + modifier
                LivingEntity victim = target(w[2]);
                // Only base attack damage is dealt: the game would also add enchantment bonuses,
                // critical hits, attack-cooldown scaling and Strength.
                victim.m_6469_(attack(p), held.m_41720_() instanceof SwordItem s ? 1 + s.m_43299_() : 1);
                health(victim);
            }
        }
    }

    /** A player by name, or "zombie": the last spawned zombie still alive. */
    private static LivingEntity target(String name) {
        LivingEntity found = Sides.server.m_6846_().m_11255_(name);
        for (Entity e : Sides.server.m_129783_().entities()) {
            if (name.equals("zombie") && e instanceof Zombie z && z.m_21223_() > 0) found = z;
        }
        if (found == null) throw new IllegalArgumentException("no " + name);
        return found;
    }

    private static DamageSource attack(LivingEntity by) {
        return new DamageSource(by instanceof Player ? "player" : "mob", by, by, false);
    }

    /** e.g. "[health] Alice 20.0/20.0 Absorption V 1200t" */
    private static void health(LivingEntity e) {
        String s = "[health] " + e.m_5446_().getString() + " " + e.m_21223_() + "/" + e.m_21233_();
        for (MobEffectInstance i : e.m_21220_()) {
            s += " " + Component.m_237115_(i.m_19544_().m_19481_()).getString() + " "
                    + Component.m_237115_("enchantment.level." + (i.m_19564_() + 1)).getString() + " " + i.m_19557_() + "t";
        }
        Out.line(s);
    }
}
