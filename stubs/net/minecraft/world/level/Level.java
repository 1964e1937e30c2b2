// Stand-in for Minecraft's Level: a world, which nothing here reads.
package net.minecraft.world.level;

public final class Level {}
