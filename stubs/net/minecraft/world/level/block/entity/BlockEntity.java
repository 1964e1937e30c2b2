// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
    private final BlockEntityType<?> type;

    /**
     * No position or state, unlike Minecraft.
     */
    public BlockEntity(BlockEntityType<?> type) { this.type = type; }

    public BlockEntityType<?> getType() { return type; }
}
