package com.dorrania.ccnumismatics;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Singleton peripheral for the Bank Terminal block. Reads live state straight
 * from Numismatics' {@code Numismatics.BANK}, so nothing is cached here.
 *
 * INSTANCE is returned for every Bank Terminal, so no peripheral is allocated per block.
 */
public enum BankTerminalPeripheral implements IPeripheral {
    /**
     * One shared value serves every Bank Terminal; no state lives here, so all reads go to the
     * bank at call time.
     */
    INSTANCE;

    // ---- helpers -----------------------------------------------------------

    private static UUID parse(String id) throws LuaException {
        try {
            return UUID.fromString(id);
        } catch (IllegalArgumentException e) {
            throw new LuaException("Invalid UUID: " + id);
        }
    }

    private static BankAccount require(String id) throws LuaException {
        // An unknown account throws rather than returning nil, so every method that takes an
        // account fails loudly on a bad id.
        BankAccount a = Numismatics.BANK.getAccount(parse(id));
        if (a == null) throw new LuaException("Account not found: " + id);
        return a;
    }

    // ---- read-only API -----------------------------------------------------

    /** All account UUIDs (string). Use getAccountLabel() for a readable name. */
    @LuaFunction
    public final List<String> getAccounts() {
        List<String> out = new ArrayList<>();
        // One entry per account key present at call time, in the map's own iteration order; an
        // empty bank gives an empty list.
        for (UUID uuid : Numismatics.BANK.accounts.keySet()) {
            out.add(uuid.toString());
        }
        return out;
    }

    /** Balance in spurs. */
    @LuaFunction
    public final int getBalance(String accountID) throws LuaException {
        return require(accountID).getBalance();
    }

    /** The account's display name as plain text. */
    @LuaFunction
    public final String getAccountLabel(String accountID) throws LuaException {
        return require(accountID).getDisplayName().getString();
    }

    /** True for a player's personal account. */
    @LuaFunction
    public final boolean isPlayerOwned(String accountID) throws LuaException {
        return require(accountID).type == BankAccount.Type.PLAYER;
    }

    // ---- mutating API (OPT-IN, off by default — see Config.allowUnauthenticatedTransfers;
    //      runs on the server thread) -----------------------------------------

    private static void requireTransfersEnabled() throws LuaException {
        // Read on every call rather than cached, so the current config value always decides.
        if (!Config.allowUnauthenticatedTransfers.get()) {
            throw new LuaException("Account transfers are disabled. Set 'allowUnauthenticatedTransfers' to true in the ccnumismatics config to use transfer/deposit/deduct.");
        }
    }

    /**
     * Moves {@code amount} spurs between two existing accounts. No owner-authorization
     * exists in Numismatics' API for a computer, so this moves funds between ANY two
     * accounts — hence the config gate. `deduct` returns false on insufficient funds.
     */
    @LuaFunction(mainThread = true)
    public final void transfer(String fromAccountID, String toAccountID, int amount) throws LuaException {
        requireTransfersEnabled();
        // Zero and negative amounts are rejected before any lookup, so only positive amounts reach
        // deduct and deposit.
        if (amount <= 0) throw new LuaException("Amount must be positive");
        BankAccount from = require(fromAccountID);
        BankAccount to   = require(toAccountID);
        // Both accounts are resolved first, so a bad target id fails before any money moves; the
        // deposit runs only after the deduct succeeded.
        if (!from.deduct(amount)) {
            throw new LuaException("Insufficient funds");
        }
        to.deposit(amount);
    }

    /** Deposits {@code amount} spurs into an existing account. Gated by the transfer config. */
    @LuaFunction(mainThread = true)
    public final void deposit(String accountID, int amount) throws LuaException {
        requireTransfersEnabled();
        if (amount <= 0) throw new LuaException("Amount must be positive");
        require(accountID).deposit(amount);
    }

    /** Deducts {@code amount} spurs from an account. Gated; returns false on insufficient funds. */
    @LuaFunction(mainThread = true)
    public final boolean deduct(String accountID, int amount) throws LuaException {
        requireTransfersEnabled();
        if (amount <= 0) throw new LuaException("Amount must be positive");
        // Unlike transfer, short funds come back as false instead of an error.
        return require(accountID).deduct(amount);
    }

    // ---- IPeripheral dispatch ---------------------------------------------

    @Override public String getType() { return "numismatics_bank_terminal"; }

    /** Called when a computer connects. State is read live from the bank. */
    @Override public void attach(IComputerAccess computer) { IPeripheral.super.attach(computer); }

    /** Peripherals are singletons here. */
    @Override public boolean equals(@Nullable IPeripheral other) { return other == INSTANCE; }
}
