package com.dorrania.ccnumismatics;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Feature config (common). Gates options that should stay OFF by default for safety. */
public final class Config {
    /**
     * Every value must be defined on this builder before SPEC is built below.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Gates the Bank Terminal's transfer()/deposit()/deduct() methods. In 1.21.1
     * Numismatics exposes NO per-card authorization a CC computer can use, so these
     * move money WITHOUT any in-game permission check (a computer could charge any
     * account). Disabled by default — enable on a controlled/admin server only.
     */
    public static final ModConfigSpec.BooleanValue allowUnauthenticatedTransfers = BUILDER
        .comment("Allow the Bank Terminal peripheral's transfer()/deposit()/deduct() methods.",
                 "1.21.1 Numismatics has no per-card authorization a computer can use, so these move",
                 "money WITHOUT any in-game permission check — a computer could charge ANY account.",
                 "OFF by default. Enable only on controlled/admin servers (e.g. for a prepaid-credit",
                 "shop where players deposit into your account and a computer manages their credits).")
        .define("allowUnauthenticatedTransfers", false);

    /**
     * Must stay after all definitions; a value defined after build() would not be part of the
     * spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {}
}
