// Plain stand-in of Minecraft's Component: a piece of chat text.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component empty() { return () -> ""; }
}
