package com.dorrania.ccnumismatics;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

/**
 * Entry point. Registers CC:Tweaked peripherals onto Numismatics' existing
 * blocks via a capability registration — we create no blocks or block
 * entities of our own.
 */
@Mod(CcNumismatics.MOD_ID)
public final class CcNumismatics {
    /** Mod id. */
    public static final String MOD_ID = "ccnumismatics";

    /**
     * Also used by Registration to warn about Numismatics ids that are not registered.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * RegisterCapabilitiesEvent fires on the mod event bus, so the listener must be added here and
     * not on the game bus.
     */
    public CcNumismatics(IEventBus modEventBus, ModContainer modContainer) {
        // Attach our peripheral providers to Numismatics' blocks.
        modEventBus.addListener(Registration::onRegisterCapabilities);
        // Common feature config.
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
