// Plain stand-in of Minecraft's Player: an inventory, an open menu, and right-clicks on entities.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    /** The menu this player has open, or null. */
    @Nullable public AbstractContainerMenu containerMenu;

    protected Player(Level level) { super(EntityType.PLAYER, level); }
    public Inventory getInventory() { return inventory; }

    /** NeoForge lets listeners cancel a right-click before the entity's own interaction. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity));
        if (event.isCanceled()) return event.getCancellationResult();
        return entity.interact(this, hand);
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
