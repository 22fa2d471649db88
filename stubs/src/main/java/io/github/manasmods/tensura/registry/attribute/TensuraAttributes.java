// Plain stand-in of Tensura's attributes.
package io.github.manasmods.tensura.registry.attribute;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class TensuraAttributes {
    /**
     * Direct holders of unregistered attributes defaulting to 0, where Minecraft's are registry
     * holders.
     */
    public static final Holder<Attribute> MAX_AURA = Holder.direct(new Attribute("tensura.attribute.max_aura", 0));
    public static final Holder<Attribute> MAX_MAGICULE = Holder.direct(new Attribute("tensura.attribute.max_magicule", 0));
}
