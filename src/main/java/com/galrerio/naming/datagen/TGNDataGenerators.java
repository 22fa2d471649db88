/*
 * Adds the two TGN data providers when data generation gathers its providers. Each is added only
 * if the event says server data is being generated.
 */
package com.galrerio.naming.datagen;

import com.galrerio.naming.TensuraGaiaNamingMod;

import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.data.event.GatherDataEvent;

/**
 * Adds the TGN data providers to data generation; both write server data.
 */
@EventBusSubscriber(modid = TensuraGaiaNamingMod.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class TGNDataGenerators {

    @SubscribeEvent
    public static void onGatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        // Both providers write into the same pack output. The tag provider also takes the registry
        // lookup and the existing-file helper.
        generator.addProvider(event.includeServer(), new TGNEntityExistenceProvider(output));
        generator.addProvider(event.includeServer(),
                new TGNEntityTagProvider(output, event.getLookupProvider(), event.getExistingFileHelper()));
    }
}
