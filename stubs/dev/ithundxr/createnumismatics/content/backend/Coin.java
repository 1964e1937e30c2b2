// Stand-in for Create: Numismatics' Coin.
package dev.ithundxr.createnumismatics.content.backend;

import java.util.Locale;

public enum Coin {
    SPUR(1), BEVEL(8), SPROCKET(16), COG(64), CROWN(512), SUN(4096);

    private final int value;

    Coin(int value) { this.value = value; }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    public int toSpurs(int count) { return value * count; }
}
