// Plain stand-in of the base that Tensura's magic projectiles share: owner, skill, damage and flight.
package io.github.manasmods.tensura.entity.projectile.magic;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class MagicProjectile extends Entity {
    private final LivingEntity owner;
    @Nullable private ManasSkillInstance skill;
    private float size = 1F;
    private float damage;
    private float secondaryDamage;
    private Vec3 deltaMovement = Vec3.ZERO;

    protected MagicProjectile(EntityType<?> type, Level level, LivingEntity owner) {
        super(type, level);
        this.owner = owner;
        setPos(owner.getX(), owner.getEyeY(), owner.getZ());
    }

    public LivingEntity getOwner() { return owner; }
    public void setSkill(ManasSkillInstance skill) { this.skill = skill; }
    public void setSize(float size) { this.size = size; }
    public float getDamage() { return damage; }
    public void setDamage(float damage) { this.damage = damage; }
    public void setSecondaryDamage(float secondaryDamage) { this.secondaryDamage = secondaryDamage; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    /**
     * Motion is the normalized direction times velocity, with none of the random spread that
     * Minecraft's projectile shoot adds.
     */
    protected void shoot(Vec3 direction, float velocity) { deltaMovement = direction.normalize().scale(velocity); }

    /** Flies along its shot; the empty world holds nothing to hit. */
    @Override
    public void tick() {
        super.tick();
        // Each tick only moves by the stored motion: no gravity, drag or hit checks.
        setPos(getX() + deltaMovement.x(), getY() + deltaMovement.y(), getZ() + deltaMovement.z());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {}

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {}
}
