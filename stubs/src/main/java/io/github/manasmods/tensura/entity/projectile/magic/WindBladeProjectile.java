// Plain stand-in of Tensura's wind blade projectile.
package io.github.manasmods.tensura.entity.projectile.magic;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WindBladeProjectile extends MagicProjectile {
    /** Wind blades are made by casting only. */
    private static final EntityType<WindBladeProjectile> TYPE = new EntityType<>((type, level) -> null, 1F, 0.25F, null);

    public WindBladeProjectile(Level level, LivingEntity owner) { super(TYPE, level, owner); }
    public void setKnockForce(float knockForce) {}
    public void setBurnTicks(int burnTicks) {}

    /** Aims at the target's eyes. */
    public void shootToward(Entity target, float velocity, float inaccuracy) {
        shoot(target.getEyePosition().subtract(position()), velocity);
    }
}
