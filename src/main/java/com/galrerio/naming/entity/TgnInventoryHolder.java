package com.galrerio.naming.entity;

import io.github.manasmods.tensura.menu.container.SimpleLimitedContainer;

/**
 * Duck-type for entities that carry a TGN inventory.
 */
public interface TgnInventoryHolder {
    /**
     * Returns the container that backs this entity's TGN inventory.
     */
    SimpleLimitedContainer getTgnInventory();
}
