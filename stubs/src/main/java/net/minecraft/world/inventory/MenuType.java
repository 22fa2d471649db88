// Plain stand-in of Minecraft's MenuType: makes the client's copy of a menu.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.IContainerFactory;

/**
 * Unlike Minecraft, its constructor takes no feature flags, only the factory.
 */
public class MenuType<T extends AbstractContainerMenu> implements IMenuTypeExtension<T> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }

    @Override
    public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        return factory.create(containerId, playerInventory, extraData);
    }
}
