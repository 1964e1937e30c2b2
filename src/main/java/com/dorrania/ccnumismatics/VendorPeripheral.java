/*
 * Exposes one Vendor block entity to ComputerCraft computers: it reads and sets the vendor's price
 * and reports the item on sale and the receiving deposit account. Every price call fetches the
 * slider price behaviour fresh and fails with a Lua error if it is absent. The two setters run on
 * the main thread and call notifyUpdate after changing coin counts.
 */
package com.dorrania.ccnumismatics;

import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IPeripheral;

import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.content.backend.behaviours.SliderStylePriceBehaviour;
import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Peripheral for the Vendor. Controls the vendor's price via its
 * SliderStylePriceBehaviour and exposes what is being sold and the
 * receiving deposit account.
 */
public final class VendorPeripheral implements IPeripheral {
    private final VendorBlockEntity be;

    public VendorPeripheral(VendorBlockEntity be) { this.be = be; }

    /**
     * The behaviour is fetched on each call instead of being cached, so a missing behaviour
     * becomes a Lua error at call time.
     */
    private SliderStylePriceBehaviour price() throws LuaException {
        SliderStylePriceBehaviour p = be.getBehaviour(SliderStylePriceBehaviour.TYPE);
        if (p == null) throw new LuaException("Price behaviour unavailable");
        return p;
    }

    /**
     * Turns the null from the case-insensitive lookup into a Lua error that names the rejected
     * input.
     */
    private static Coin coin(String name) throws LuaException {
        Coin c = Coins.fromName(name);
        if (c == null) throw new LuaException("Unknown coin: " + name);
        return c;
    }

    @LuaFunction
    public final int getTotalPrice() throws LuaException { return price().getTotalPrice(); }

    @LuaFunction
    public final int getPrice(String coinName) throws LuaException {
        return price().getPrice(coin(coinName));
    }

    @LuaFunction(mainThread = true)
    public final void setPrice(String coinName, int amount) throws LuaException {
        price().setPrice(coin(coinName), amount);
        be.notifyUpdate();
    }

    @LuaFunction(mainThread = true)
    public final void setTotalPrice(int spurAmount) throws LuaException {
        // price() is evaluated once, before any coin is set, so a missing behaviour throws with
        // the price untouched. A negative total is clamped to 0, which sets every coin count to 0.
        Coins.applyTotalPrice(spurAmount, price()::setPrice);
        be.notifyUpdate();
    }

    /** Registry id of the item offered for sale, or nil if unset. */
    @LuaFunction @Nullable
    public final String getSellingItem() {
        ItemStack stack = be.getSellingItem();
        // An empty stack becomes null, which Lua receives as nil.
        return stack.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }

    @LuaFunction @Nullable
    public final String getDepositAccount() {
        UUID id = be.getDepositAccount();
        return id == null ? null : id.toString();
    }

    @Override public String getType() { return "numismatics_vendor"; }
    /**
     * Two wrappers compare equal only when they hold the same block entity instance.
     */
    @Override public boolean equals(@Nullable IPeripheral other) {
        return other instanceof VendorPeripheral v && v.be == this.be;
    }
}
