/*
 * Registers one menu type under the "tgnaming" namespace through a deferred register that the mod
 * event bus fills in.
 */
package com.galrerio.naming.registry;

import com.galrerio.naming.menu.TgnMountMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class TGNMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "tgnaming");

    /**
     * IMenuTypeExtension.create builds the client-side menu through fromNetwork, which reads the
     * extra data the server sends when opening it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<TgnMountMenu>> TGN_MOUNT_MENU =
            MENUS.register("tgn_mount", () -> IMenuTypeExtension.create(TgnMountMenu::fromNetwork));

    /**
     * Call this with the mod event bus; until then TGN_MOUNT_MENU has no value.
     */
    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }
}
