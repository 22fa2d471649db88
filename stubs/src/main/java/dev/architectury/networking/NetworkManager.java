// Plain stand-in of Architectury's NetworkManager: delivers a payload to one player's client.
package dev.architectury.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public class NetworkManager {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        player.receivedPayloads.add(payload);
    }
}
