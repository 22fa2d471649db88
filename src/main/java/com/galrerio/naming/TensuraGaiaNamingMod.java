package com.galrerio.naming;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("tgnaming")
public class TensuraGaiaNamingMod {
    public static final String MOD_ID = "tgnaming";

    public TensuraGaiaNamingMod(IEventBus modEventBus, ModContainer modContainer, Dist dist) {
        // Register our custom gamerules.
        TGNGameRules.init();
    }
}
