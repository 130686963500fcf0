// Stand-in of Minecraft 1.20.1 (not the real game): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * Only the sounds listed here exist, and each is built from its id when the class loads, whereas
 * Minecraft registers its sounds in the sound registry.
 */
public class SoundEvents {
    public static final SoundEvent f_11679_ = s("item.armor.equip_netherite"), f_11699_ = s("block.bell.use"),
            f_11713_ = s("item.book.page_turn"), f_11887_ = s("block.enchantment_table.use"),
            f_11928_ = s("entity.firework_rocket.blast"), f_11930_ = s("entity.firework_rocket.large_blast"),
            f_11932_ = s("entity.firework_rocket.launch"), f_11934_ = s("entity.firework_rocket.twinkle"),
            f_12275_ = s("entity.player.levelup"), f_12313_ = s("entity.player.attack.crit"),
            f_12318_ = s("entity.player.attack.weak"), f_12326_ = s("block.respawn_anchor.set_spawn"),
            f_12376_ = s("block.respawn_anchor.charge"), f_12446_ = s("block.stone.hit"),
            f_12471_ = s("block.smithing_table.use"), f_12496_ = s("ui.toast.challenge_complete"),
            f_12507_ = s("entity.villager.no"), f_12513_ = s("item.totem.use"), f_12558_ = s("entity.wither.shoot"),
            f_12635_ = s("block.wood.place"), f_144243_ = s("block.amethyst_block.chime");

    public static final Holder.Reference<SoundEvent> f_12208_ = h("block.note_block.basedrum"),
            f_12210_ = h("block.note_block.bell"), f_12211_ = h("block.note_block.chime"),
            f_12215_ = h("block.note_block.hat"), f_12216_ = h("block.note_block.pling"), f_12490_ = h("ui.button.click");

    private static SoundEvent s(String id) { return SoundEvent.m_262824_(new ResourceLocation(id)); }
    private static Holder.Reference<SoundEvent> h(String id) { return new Holder.Reference<>(s(id)); }
}
