// Plain stand-in of GAIA's mob base class: a monster that saves its data in the game's way.
package gaia.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class AbstractGaiaEntity extends Monster {
    public AbstractGaiaEntity(EntityType<? extends Monster> type, Level level) { super(type, level); }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); }
}
