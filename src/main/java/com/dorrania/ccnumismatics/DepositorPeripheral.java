package com.dorrania.ccnumismatics;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlockEntity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * Peripheral for the Brass Depositor.
 *
 * <p>setPrice(coin, amount): sets the count of that coin in the price.
 * setTotalPrice(spurs): splits a total into the largest coins first.
 * getDepositAccount(): the configured deposit account UUID.
 */
public final class DepositorPeripheral implements IPeripheral {
    /**
     * One peripheral wraps one block entity; equality below compares this reference.
     */
    private final BrassDepositorBlockEntity be;

    public DepositorPeripheral(BrassDepositorBlockEntity be) { this.be = be; }

    /**
     * An unknown coin name is a Lua error, never a null coin.
     */
    private static Coin coin(String name) throws LuaException {
        Coin c = Coins.fromName(name);
        if (c == null) throw new LuaException("Unknown coin: " + name);
        return c;
    }

    /**
     * Reads run without mainThread; only the setters below are forced onto the server thread.
     */
    @LuaFunction public final int getTotalPrice() { return be.getTotalPrice(); }

    @LuaFunction public final int getPrice(String coinName) throws LuaException {
        return be.getPrice(coin(coinName));
    }

    @LuaFunction(mainThread = true)
    public final void setPrice(String coinName, int amount) throws LuaException {
        be.setPrice(coin(coinName), amount);
        // Called after every price change so the block entity reports it.
        be.notifyUpdate();
    }

    /** Distribute a total (in spurs) across coin slots, largest coins first. */
    @LuaFunction(mainThread = true)
    public final void setTotalPrice(int spurAmount) {
        // Every coin slot is rewritten, so the previous per-coin split does not survive; a
        // negative total clears the price.
        Coins.applyTotalPrice(spurAmount, be::setPrice);
        be.notifyUpdate();
    }

    @LuaFunction @Nullable
    public final String getDepositAccount() {
        UUID id = be.getDepositAccount();
        // No configured account reaches Lua as nil.
        return id == null ? null : id.toString();
    }

    @Override public String getType() { return "numismatics_depositor"; }
    @Override public boolean equals(@Nullable IPeripheral other) {
        // Two wrappers of the same block entity count as the same peripheral.
        return other instanceof DepositorPeripheral d && d.be == this.be;
    }
}
