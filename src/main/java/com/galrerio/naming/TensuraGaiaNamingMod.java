package com.galrerio.naming;

import com.galrerio.naming.registry.TGNMenuTypes;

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
        // Register the menu types on the mod bus.
        TGNMenuTypes.register(modEventBus);
    }
}
