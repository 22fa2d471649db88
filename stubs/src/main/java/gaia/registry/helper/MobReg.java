// Plain stand-in of GAIA's MobReg: one GAIA mob, its entity type registered under gaia.
package gaia.registry.helper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class MobReg<T extends Entity> {
    private final EntityType<T> entityType;

    public MobReg(String name, EntityType<T> entityType) {
        this.entityType = BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("gaia", name), entityType);
    }

    public EntityType<T> getEntityType() { return entityType; }
}
