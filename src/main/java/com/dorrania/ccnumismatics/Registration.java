package com.dorrania.ccnumismatics;

import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlockEntity;
import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Attaches custom peripherals to Numismatics' existing blocks via the
 * {@link PeripheralCapability} BlockCapability.
 *
 * <p>Each Numismatics block and block entity type is resolved from {@link BuiltInRegistries}
 * at event time, and a block whose id doesn't exist in the installed version is
 * skipped with a warning.
 */
public final class Registration {
    /**
     * Namespace of the Numismatics registry ids looked up below.
     */
    private static final String NS = "numismatics";

    private Registration() {}

    /** Event-bus callback: wire peripheral providers to the Numismatics blocks. */
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The Bank Terminal is registered on the block itself and shares one singleton peripheral.
        Block bankTerminal = block("bank_terminal");
        // A missing block was already logged in block(); nothing is registered for it.
        if (bankTerminal != null) {
            // The provider ignores level, position, block entity and side and always returns the
            // singleton.
            event.registerBlock(
                PeripheralCapability.get(),
                (level, pos, state, be, side) -> BankTerminalPeripheral.INSTANCE,
                bankTerminal
            );
        }

        // The factory returns null for a block entity of another class, which gives that block no
        // peripheral.
        registerBE(event, "brass_depositor",
            be -> be instanceof BrassDepositorBlockEntity d ? new DepositorPeripheral(d) : null);
        registerBE(event, "vendor",
            be -> be instanceof VendorBlockEntity v ? new VendorPeripheral(v) : null);
    }

    /** Registers a capability provider for a block entity type by its resource id. */
    private static void registerBE(RegisterCapabilitiesEvent event, String path,
            Function<BlockEntity, IPeripheral> factory) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(NS, path);
        // Resolved when the event fires; an unknown id yields null instead of throwing.
        BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.getOptional(id).orElse(null);
        if (type == null) {
            CcNumismatics.LOGGER.warn("Numismatics block entity '{}' not found — skipping its peripheral.", id);
            return;
        }
        // Passes the wildcard type to a generic method so the typed registration call compiles.
        registerBETyped(event, type, factory);
    }

    /** Generic helper that fixes the block-entity generic for the (typed) registration call. */
    private static <BE extends BlockEntity> void registerBETyped(RegisterCapabilitiesEvent event,
            BlockEntityType<BE> type, Function<BlockEntity, IPeripheral> factory) {
        // Side is ignored, so the peripheral is the same from every face.
        event.registerBlockEntity(PeripheralCapability.get(), type, (be, side) -> factory.apply(be));
    }

    private static Block block(String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(NS, path);
        // Null means the installed Numismatics has no block with this id; callers must check.
        Block b = BuiltInRegistries.BLOCK.getOptional(id).orElse(null);
        if (b == null) {
            CcNumismatics.LOGGER.warn("Numismatics block '{}' not found — skipping its peripheral.", id);
        }
        return b;
    }
}
