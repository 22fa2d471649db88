/*
 * Checks what loading the mod sets up and what it saves or writes: the one loaded mod, its game
 * rule and menu type, the aura and magicule attributes on the GAIA types, the subordinate fields
 * kept through save and load, and the JSON files from data generation. Saving and loading run
 * through saveWithoutId and load on freshly created entities.
 */
package com.galrerio.naming;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gaia.entity.AbstractGaiaEntity;
import gaia.registry.GaiaRegistry;

import io.github.manasmods.tensura.entity.template.subclass.ISubordinate;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameRules;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.Loader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1, 2, 3 and 20: loading, attributes, the subordinate mixin and data generation. */
class LoadingTest extends TestHost {

    @Test
    void modLoadsWithGameruleAndMenuType() {
        // Exactly one mod is loaded, with the id tgnaming.
        assertEquals(List.of("tgnaming"), Loader.MODS.stream().map(ModContainer::getModId).toList());
        GameRules.Key<?> rule = GameRules.keys().stream()
                .filter(k -> k.id().equals("GaiaCompatAllowOwnerDamage")).findFirst().orElseThrow();
        // The owner-damage rule is off by default.
        assertEquals("false", level.getGameRules().getRule(rule).serialize());
        assertNotNull(BuiltInRegistries.MENU.get(ResourceLocation.fromNamespaceAndPath("tgnaming", "tgn_mount")));
    }

    @Test
    void gaiaMobsGetTensuraAttributes() {
        // There are six GAIA types. Each has both attributes, at 0 on a newly created mob.
        assertEquals(6, TGNAttributeHandler.getAllGaiaEntityTypes().size());
        for (EntityType<?> type : TGNAttributeHandler.getAllGaiaEntityTypes()) {
            AbstractGaiaEntity mob = (AbstractGaiaEntity) type.create(level);
            assertEquals(0, mob.getAttributeValue(TensuraAttributes.MAX_AURA));
            assertEquals(0, mob.getAttributeValue(TensuraAttributes.MAX_MAGICULE));
        }
        // Only GAIA types get them.
        assertThrows(IllegalArgumentException.class, () -> player(0).getAttributeValue(TensuraAttributes.MAX_AURA));
    }

    @Test
    void subordinateFieldsSurviveSaveAndLoad() {
        ServerPlayer owner = player(0);
        AbstractGaiaEntity mob = spawn(GaiaRegistry.SHAMAN, 0);
        // A wild shaman is not persistence-required, but after taming, the loaded copy is.
        assertFalse(mob.isPersistenceRequired());
        tame(mob, owner, 2);
        ISubordinate sub = sub(mob);
        sub.setOwnerCommand(1);
        sub.setOrderedToSit(true);
        sub.setInSittingPose(true);
        CompoundTag tag = mob.saveWithoutId(new CompoundTag());
        // Exactly six Tgn keys are saved, and none of them is for the wander position.
        assertEquals(Set.of("TgnOwner", "TgnTame", "TgnBehaviour", "TgnOwnerCommand", "TgnOrderedToSit", "TgnSittingPose"),
                tag.getAllKeys().stream().filter(k -> k.startsWith("Tgn")).collect(Collectors.toSet()));

        AbstractGaiaEntity loaded = GaiaRegistry.SHAMAN.getEntityType().create(level);
        loaded.load(tag);
        ISubordinate copy = sub(loaded);
        assertEquals(owner.getUUID(), copy.getOwnerUUID());
        // getOwner finds the owner in the level by the loaded UUID.
        assertSame(owner, copy.getOwner());
        assertTrue(copy.isTame() && copy.isOrderedToSit() && copy.isInSittingPose());
        assertEquals(2, copy.getBehaviour());
        assertEquals(1, copy.getOwnerCommand());
        assertTrue(loaded.isPersistenceRequired());
        // The wander position is not saved.
        sub.setWanderPos(new BlockPos(1, 2, 3));
        loaded.load(mob.saveWithoutId(new CompoundTag()));
        assertEquals(BlockPos.ZERO, copy.getWanderPos());
    }

    @Test
    void dataGenerationWritesExistenceFilesAndNameableTag(@TempDir Path out) throws Exception {
        // Runs data generation into a temporary directory, then reads back one existence file per
        // GAIA type and the nameable tag.
        Loader.runData(out);
        List<EntityType<?>> types = TGNAttributeHandler.getAllGaiaEntityTypes();
        for (EntityType<?> type : types) {
            String path = BuiltInRegistries.ENTITY_TYPE.getKey(type).getPath();
            // Each file is named gaia_ plus the type's path. It holds the same values for every
            // type: magicule from 200 to 800 and spiritual health 40.
            JsonObject json = read(out.resolve("data/tgnaming/entity_existence/gaia_" + path + ".json"));
            assertEquals("gaia:" + path, json.get("type").getAsString());
            assertEquals(800, json.get("max_magicule").getAsInt());
            assertEquals(200, json.get("min_magicule").getAsInt());
            assertEquals(40, json.get("spiritualHealth").getAsInt());
        }
        JsonObject tag = read(out.resolve("data/tensura/tags/entity_type/nameable.json"));
        // The tag has one entry per GAIA type, each optional and with a gaia id.
        assertEquals(types.size(), tag.getAsJsonArray("values").size());
        tag.getAsJsonArray("values").forEach(v -> {
            assertFalse(v.getAsJsonObject().get("required").getAsBoolean());
            assertTrue(v.getAsJsonObject().get("id").getAsString().startsWith("gaia:"));
        });
    }

    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
