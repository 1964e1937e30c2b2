package com.dorrania.ccnumismatics;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import java.util.Arrays;
import java.util.function.ObjIntConsumer;

/**
 * Shared coin utilities used by the Depositor and Vendor peripherals.
 */
public final class Coins {
    /** Resolves a coin by its name (case-insensitive), or null. */
    public static Coin fromName(String name) {
        // Null gives null, the same as an unknown name.
        if (name == null) return null;
        for (Coin coin : Coin.values()) {
            if (coin.getName().equalsIgnoreCase(name)) return coin;
        }
        return null;
    }

    /**
     * Greedily splits a total amount (in spurs) into coins, from the largest
     * down to the smallest, and pushes each count through {@code setter}.
     * Shared by the Depositor and Vendor "set total price".
     */
    public static void applyTotalPrice(int spurs, ObjIntConsumer<Coin> setter) {
        // Negative totals clamp to 0, which sets every coin count to 0.
        int remaining = Math.max(0, spurs);
        Coin[] coins = Coin.values().clone();
        // Largest value first. With coin values 10, 5 and 1, a total of 27 gives counts 2, 1 and
        // 2.
        Arrays.sort(coins, (a, b) -> Integer.compare(b.toSpurs(1), a.toSpurs(1)));
        for (Coin coin : coins) {
            int value = coin.toSpurs(1);
            // A coin worth 0 spurs gets count 0 instead of dividing by zero.
            int count = value > 0 ? remaining / value : 0;
            // Runs for every coin, including zero counts, so all earlier per-coin prices are
            // overwritten.
            setter.accept(coin, count);
            remaining -= count * value;
        }
    }

    private Coins() {}
}
