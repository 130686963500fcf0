// Stand-in of Minecraft 1.20.1 (not the real game): where damage comes from.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/** Glue ctor; msgId "generic", "player", "mob" or "outOfWorld". */
public record DamageSource(String msgId, @Nullable Entity m_7640_, @Nullable Entity m_7639_, boolean bypassesInvulnerability) {
    public boolean m_269533_(TagKey<DamageType> tag) {
        return bypassesInvulnerability && tag.equals(DamageTypeTags.f_268738_);
    }
}
