// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

public class Block {}
