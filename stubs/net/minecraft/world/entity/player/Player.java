// Stand-in of Minecraft 1.20.1 (not the real game): a player: profile, inventory, game mode, open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player whose game mode is a plain string field. m_5661_ discards every message, unlike
 * Minecraft, which shows it in chat or the action bar, and m_36176_ drops the stack 1.3 above the
 * feet with no throw motion.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    /** Glue: "survival", "creative" or "spectator". */
    public String gameMode = "survival";
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    /** shared: the inventory of the server player a client player mirrors, else null. */
    protected Player(Level level, GameProfile profile, Inventory shared) {
        super(level);
        this.profile = profile;
        uuid = profile.getId();
        inventory = shared != null ? shared : new Inventory(this);
        f_36096_ = f_36095_ = new InventoryMenu(inventory);
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() {
        abilities.f_35937_ = m_7500_();
        return abilities;
    }

    public boolean m_7500_() { return gameMode.equals("creative"); }
    @Override public boolean m_5833_() { return gameMode.equals("spectator"); }

    /** Creative and spectator players take only damage that bypasses invulnerability. */
    @Override
    public boolean m_6673_(DamageSource source) { return (m_7500_() || m_5833_()) && !source.m_269533_(DamageTypeTags.f_268738_); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) { return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40); }

    public void m_21008_(InteractionHand hand, ItemStack stack) { inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : 40, stack); }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity e = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.3, m_20189_(), stack);
        m_9236_().addFreshEntity(e);
        return e;
    }

    public void m_5661_(Component message, boolean actionBar) {}

    @Override public Component m_5446_() { return Component.m_237113_(profile.getName()); }
}
