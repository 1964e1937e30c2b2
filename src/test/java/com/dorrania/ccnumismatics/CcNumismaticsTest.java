/*
 * Loads the mod the way the game would, then reaches its peripherals as a computer would: through
 * the peripheral capability, by block state and block entity. Setup rebuilds the event bus,
 * re-registers Numismatics' blocks and builds the mod. Only after that does it post the capability
 * event and reseed two bank accounts. The bank map and the transfer setting are static, so they
 * outlive each test. Setup restores the accounts, and each test that turns the setting on turns it
 * off again in a finally block.
 */
package com.dorrania.ccnumismatics;

import static org.junit.jupiter.api.Assertions.*;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlockEntity;
import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/** The mod as NeoForge loads it, its peripherals as CC:Tweaked finds them. */
class CcNumismaticsTest {
    /**
     * These are fixed for the whole run and kept as strings, since the peripherals take and return
     * account ids as text.
     */
    private static final String PLAYER = UUID.randomUUID().toString();
    private static final String SHOP = UUID.randomUUID().toString();

    /**
     * This is a fresh folder for each test, so a config file exists only where a test writes one.
     */
    @TempDir Path gameDirectory;

    /**
     * Putting the accounts back replaces any changed ones with balances of 500 and 120. PLAYER
     * stays ahead of SHOP because a replaced key keeps its place in the linked map.
     */
    @BeforeEach
    void load() {
        var bus = BusBuilder.builder().build();
        Numismatics.init();
        new CcNumismatics(bus, new ModContainer(CcNumismatics.MOD_ID, gameDirectory));
        bus.post(new RegisterCapabilitiesEvent());
        Numismatics.BANK.accounts.put(UUID.fromString(PLAYER), new BankAccount(BankAccount.Type.PLAYER, "Steve", 500));
        Numismatics.BANK.accounts.put(UUID.fromString(SHOP), new BankAccount(BankAccount.Type.BLAZE_BANKER, "Shop", 120));
    }

    /**
     * Builds a state from the numismatics:<block> block and asks for its peripheral with no level,
     * position or side. The get throws if that block was never registered, and the result is null
     * when no provider matches.
     */
    private static IPeripheral peripheral(String block, BlockEntity blockEntity) {
        var state = new BlockState(BuiltInRegistries.BLOCK.getOptional(ResourceLocation.fromNamespaceAndPath("numismatics", block)).get());
        return PeripheralCapability.get().getCapability(null, null, state, blockEntity, null);
    }

    /**
     * Returns the Lua error's message, and fails the test if the call throws nothing or another
     * exception type.
     */
    private static String error(Executable call) { return assertThrows(LuaException.class, call).getMessage(); }

    @Test
    void configFileTurnsTransfersOn() throws Exception {
        assertFalse(Config.allowUnauthenticatedTransfers.get());
        Path config = Files.createDirectories(gameDirectory.resolve("config"));
        // The file must sit where the mod container looks for the common config, config/<mod
        // id>-common.toml.
        Files.writeString(config.resolve("ccnumismatics-common.toml"), "allowUnauthenticatedTransfers = true");
        try {
            // Loading again builds the mod on this test's folder, which now holds the file, so the
            // value is read from it.
            load();
            assertTrue(Config.allowUnauthenticatedTransfers.get());
        } finally {
            // The setting is static and would otherwise stay on for later tests.
            Config.allowUnauthenticatedTransfers.set(false);
        }
    }

    @Test
    void peripheralsAreRegisteredOnNumismaticsBlocks() {
        assertSame(BankTerminalPeripheral.INSTANCE, peripheral("bank_terminal", null));
        var depositor = new BrassDepositorBlockEntity(null);
        assertEquals("numismatics_depositor", peripheral("brass_depositor", depositor).getType());
        assertEquals("numismatics_vendor", peripheral("vendor", new VendorBlockEntity(null, ItemStack.EMPTY)).getType());
        // The argument's static type is IPeripheral, so this calls the equals(IPeripheral)
        // overload. Peripherals for the same depositor match; those for two depositors do not.
        assertTrue(peripheral("brass_depositor", depositor).equals(peripheral("brass_depositor", depositor)));
        assertFalse(peripheral("brass_depositor", depositor).equals(peripheral("brass_depositor", new BrassDepositorBlockEntity(null))));
    }

    @Test
    void bankTerminalReadsAccounts() throws LuaException {
        var bank = (BankTerminalPeripheral) peripheral("bank_terminal", null);
        assertEquals(List.of(PLAYER, SHOP), bank.getAccounts());
        assertEquals(120, bank.getBalance(SHOP));
        assertEquals("Shop", bank.getAccountLabel(SHOP));
        assertTrue(bank.isPlayerOwned(PLAYER));
        assertFalse(bank.isPlayerOwned(SHOP));
        // A malformed id fails before any lookup. A well-formed id with no account gets the other
        // message below.
        assertEquals("Invalid UUID: x", error(() -> bank.getBalance("x")));
        Numismatics.BANK.accounts.clear();
        assertEquals("Account not found: " + SHOP, error(() -> bank.getBalance(SHOP)));
    }

    @Test
    void transfersAreOffUntilSwitchedOnThenMoveSpurs() throws LuaException {
        var bank = (BankTerminalPeripheral) peripheral("bank_terminal", null);
        // The transfer is refused while the setting is off; only the failure is checked, not its
        // wording.
        error(() -> bank.transfer(PLAYER, SHOP, 100));
        Config.allowUnauthenticatedTransfers.set(true);
        try {
            bank.transfer(PLAYER, SHOP, 100);
            // After the 100 moved above, PLAYER holds 400, so 401 fails, and the next line shows
            // that nothing moved.
            assertEquals("Insufficient funds", error(() -> bank.transfer(PLAYER, SHOP, 401)));
            assertEquals(List.of(400, 220), List.of(bank.getBalance(PLAYER), bank.getBalance(SHOP)));
            // SHOP goes from 220 to 250, so deducting 251 returns false rather than throwing, and
            // deducting 250 empties the account.
            bank.deposit(SHOP, 30);
            assertFalse(bank.deduct(SHOP, 251));
            assertTrue(bank.deduct(SHOP, 250));
            assertEquals("Amount must be positive", error(() -> bank.transfer(PLAYER, SHOP, 0)));
        } finally {
            Config.allowUnauthenticatedTransfers.set(false);
        }
    }

    @Test
    void depositorPricesInCoins() throws LuaException {
        var depositor = (DepositorPeripheral) peripheral("brass_depositor", new BrassDepositorBlockEntity(UUID.fromString(SHOP)));
        // Coin names match in any case, "COG" here and "cog" below. Two cogs of 64 spurs make 128.
        depositor.setPrice("COG", 2);
        assertEquals(128, depositor.getTotalPrice());
        // A total replaces the coin counts: 600 = 512 + 64 + 24 reads back as one crown and one
        // cog, and the 2 cogs set above are gone.
        depositor.setTotalPrice(600);
        assertEquals(List.of(1, 1, 600), List.of(depositor.getPrice("crown"), depositor.getPrice("cog"), depositor.getTotalPrice()));
        assertEquals("Unknown coin: ruby", error(() -> depositor.getPrice("ruby")));
        assertEquals(SHOP, depositor.getDepositAccount());
        assertNull(((DepositorPeripheral) peripheral("brass_depositor", new BrassDepositorBlockEntity(null))).getDepositAccount());
    }

    @Test
    void vendorPricesAndSellingItem() throws LuaException {
        var diamond = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", "diamond"), new Item());
        var vendor = (VendorPeripheral) peripheral("vendor", new VendorBlockEntity(UUID.fromString(SHOP), new ItemStack(diamond)));
        // Three crowns of 512 spurs each give 1536.
        vendor.setPrice("crown", 3);
        assertEquals(1536, vendor.getTotalPrice());
        // 4100 = 4096 + 4 reads back as one sun and no crowns, so the 3 crowns set above are gone.
        vendor.setTotalPrice(4100);
        assertEquals(List.of(1, 0, 4100), List.of(vendor.getPrice("sun"), vendor.getPrice("crown"), vendor.getTotalPrice()));
        assertEquals(List.of("minecraft:diamond", SHOP), List.of(vendor.getSellingItem(), vendor.getDepositAccount()));
        // An empty stack and a missing owner both come back as null.
        var empty = (VendorPeripheral) peripheral("vendor", new VendorBlockEntity(null, ItemStack.EMPTY));
        assertNull(empty.getSellingItem());
        assertNull(empty.getDepositAccount());
    }
}
