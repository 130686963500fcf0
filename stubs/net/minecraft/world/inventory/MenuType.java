// Stand-in of Minecraft 1.20.1 (not the real game): a kind of menu, made on the client from the extra data.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) {
        this.factory = factory;
    }

    /** Glue: the client-side menu. */
    public T create(int containerId, Inventory inv, FriendlyByteBuf extraData) {
        return factory.create(containerId, inv, extraData);
    }
}
