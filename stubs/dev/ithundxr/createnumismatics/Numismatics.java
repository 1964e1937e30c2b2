// Stand-in for Create: Numismatics' mod class: its bank and what it registers.
package dev.ithundxr.createnumismatics;

import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlockEntity;
import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Numismatics {
    public static final String MOD_ID = "numismatics";
    /**
     * Plain memory only; the mod's bank manager saves accounts with the world.
     */
    public static final Bank BANK = new Bank();
    public static final BlockEntityType<BrassDepositorBlockEntity> BRASS_DEPOSITOR = new BlockEntityType<>();
    public static final BlockEntityType<VendorBlockEntity> VENDOR = new BlockEntityType<>();

    private Numismatics() {}

    /** Registers Numismatics' blocks and block entity types, as it does at load. */
    public static void init() {
        for (String block : new String[] {"bank_terminal", "brass_depositor", "vendor"}) {
            BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, block), new Block());
        }
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, "brass_depositor"), BRASS_DEPOSITOR);
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, "vendor"), VENDOR);
    }

    public static final class Bank {
        public final Map<UUID, BankAccount> accounts = new LinkedHashMap<>();

        public BankAccount getAccount(UUID id) { return accounts.get(id); }
    }
}
