// Stand-in for Minecraft's Direction: a block's side.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
