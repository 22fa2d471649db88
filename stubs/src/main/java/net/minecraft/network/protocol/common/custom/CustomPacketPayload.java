// Plain stand-in of Minecraft's CustomPacketPayload: the body of a mod's network packet.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {}
