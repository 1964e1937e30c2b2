// Stand-in for NeoForge FML's ModContainer: a mod, and the game folder with its config.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Path gameDirectory) {
    /** Loads the spec's values from config/MODID-TYPE.toml when that file exists; else the defaults stand. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = gameDirectory.resolve("config").resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // This stub reads the file at once and never writes one. NeoForge loads the file later and
        // creates a missing one with defaults.
        spec.load(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
    }
}
