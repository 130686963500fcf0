// Stand-in of Minecraft 1.20.1 (not the real game): something that has players.
package net.minecraft.world.level;

import java.util.List;
import net.minecraft.world.entity.player.Player;

public interface EntityGetter {
    List<? extends Player> m_6907_();
}
