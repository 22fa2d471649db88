// Plain stand-in of Tensura's stone shot projectile.
package io.github.manasmods.tensura.entity.projectile.magic;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class StoneShotProjectile extends MagicProjectile {
    /** Stone shots are made by casting only. */
    private static final EntityType<StoneShotProjectile> TYPE = new EntityType<>((type, level) -> null, 0.5F, 0.5F, null);

    public StoneShotProjectile(Level level, LivingEntity owner) { super(TYPE, level, owner); }

    /** Starts at the shooter's eyes and flies where it looks. */
    public void setPosAndShoot(LivingEntity shooter) {
        setPos(shooter.getX(), shooter.getEyeY(), shooter.getZ());
        shoot(shooter.getLookAngle(), 1F);
    }

    public void setIgnoreInvulnerabilityOnHit(boolean ignore) {}
}
