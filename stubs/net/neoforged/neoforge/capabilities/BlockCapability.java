// Stand-in for NeoForge's BlockCapability: its providers and their lookup.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    final Map<Block, IBlockCapabilityProvider<T, C>> byBlock = new HashMap<>();
    final Map<BlockEntityType<?>, ICapabilityProvider<BlockEntity, C, T>> byBlockEntityType = new HashMap<>();

    /** What the block's provider gives, else its block entity type's; null if neither is registered. */
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        var block = byBlock.get(state.getBlock());
        // In this stub a block provider's null result ends the lookup. NeoForge goes on to the
        // next provider instead.
        if (block != null) return block.getCapability(level, pos, state, blockEntity, context);
        var entity = blockEntity == null ? null : byBlockEntityType.get(blockEntity.getType());
        return entity == null ? null : entity.getCapability(blockEntity, context);
    }
}
