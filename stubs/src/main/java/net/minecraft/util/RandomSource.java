// Plain stand-in of Minecraft's RandomSource: a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double nextDouble();

    static RandomSource create() { return new Random()::nextDouble; }
}
