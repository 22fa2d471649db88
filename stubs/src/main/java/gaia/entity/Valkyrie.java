// Plain stand-in of GAIA's Valkyrie: grows annoyed before it fights, then takes combat goals and a shield.
package gaia.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Valkyrie extends AbstractGaiaEntity {
    /** The combat goal sets chosen through setGoals, in order. */
    public final List<Integer> goalSets = new ArrayList<>();
    private boolean annoyed;

    public Valkyrie(EntityType<? extends Monster> type, Level level) { super(type, level); }
    public boolean isAnnoyed() { return annoyed; }
    public void setAnnoyed(boolean annoyed) { this.annoyed = annoyed; }
    @Override public void aiStep() { super.aiStep(); }
    private void setGoals(int id) { goalSets.add(id); }
    private void giveShield() { setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.SHIELD)); }
}
