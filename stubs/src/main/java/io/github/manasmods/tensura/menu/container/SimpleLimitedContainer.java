// Plain stand-in of Tensura's SimpleLimitedContainer: a container of a fixed size.
package io.github.manasmods.tensura.menu.container;

import net.minecraft.world.SimpleContainer;

public class SimpleLimitedContainer extends SimpleContainer {
    public SimpleLimitedContainer(int size) { super(size); }
}
