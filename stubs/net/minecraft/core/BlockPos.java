// Stand-in for Minecraft's BlockPos: a position, which nothing here reads.
package net.minecraft.core;

public final class BlockPos {}
