// Stand-in for NeoForge FML's ModConfig: its config types.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON }
}
