// Stand-in of Minecraft 1.20.1 (not the real game): a sword.
package net.minecraft.world.item;

public class SwordItem extends Item {
    private final float attackDamage;

    public SwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties props) {
        super(props.m_41487_(1));
        attackDamage = attackDamageModifier + tier.m_6631_();
    }

    /** getDamage: tier bonus + modifier; a hit deals 1 (the hand) more. */
    public float m_43299_() { return attackDamage; }
}
