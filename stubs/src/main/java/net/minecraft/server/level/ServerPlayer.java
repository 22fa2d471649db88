// Plain stand-in of Minecraft's ServerPlayer: opens menus as the server and its client would, and receives payloads.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    /** The payloads sent to this player's client, in order. */
    public final List<CustomPacketPayload> receivedPayloads = new ArrayList<>();
    /** The copy of the open menu that the client built from the open packet. */
    @Nullable public AbstractContainerMenu clientMenu;
    private int containerCounter;

    public ServerPlayer(ServerLevel level) { super(level); }

    /**
     * Closes the open menu, builds the new one with the next container id, and has the client
     * build its copy through the menu type from the provider's extra data.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        RegistryFriendlyByteBuf data = new RegistryFriendlyByteBuf();
        provider.writeClientSideData(menu, data);
        clientMenu = menu.getType().create(containerCounter, getInventory(), data);
        return OptionalInt.of(containerCounter);
    }
}
