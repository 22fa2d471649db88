// Plain stand-in of Better Subs' payload that opens a subordinate's skill menu on the client.
package com.trbeyond.tensura_better_subs.network.s2c;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record OpenHumanoidSkillMenuPayload(int entityId) implements CustomPacketPayload {}
