// Plain stand-in of GAIA's registry: the GAIA mobs, each with its base attributes.
package gaia.registry;

import gaia.entity.AbstractGaiaEntity;
import gaia.entity.Valkyrie;
import gaia.registry.helper.MobReg;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class GaiaRegistry {
    public static final MobReg<AbstractGaiaEntity> WERECAT = mob("werecat", AbstractGaiaEntity::new);
    public static final MobReg<Valkyrie> VALKYRIE = mob("valkyrie", Valkyrie::new);
    public static final MobReg<AbstractGaiaEntity> DRYAD = mob("dryad", AbstractGaiaEntity::new);
    public static final MobReg<AbstractGaiaEntity> CECAELIA = mob("cecaelia", AbstractGaiaEntity::new);
    public static final MobReg<AbstractGaiaEntity> SHAMAN = mob("shaman", AbstractGaiaEntity::new);
    public static final MobReg<AbstractGaiaEntity> GORGON = mob("gorgon", AbstractGaiaEntity::new);

    private static <T extends AbstractGaiaEntity> MobReg<T> mob(String name, EntityType.EntityFactory<T> factory) {
        // Every mob here gets the same 0.6 by 1.9 size and the same health, damage and speed,
        // where GAIA sets these per mob.
        return new MobReg<>(name, new EntityType<>(factory, 0.6F, 1.9F, new HashMap<>(Map.of(
                Attributes.MAX_HEALTH, 40.0, Attributes.ATTACK_DAMAGE, 6.0, Attributes.MOVEMENT_SPEED, 0.3))));
    }
}
