/*
 * Keeps the client's chosen accent and a configured flag in static fields and stores them in a
 * properties file in the Fabric config directory. load reads the file and falls back to CYAN and
 * false when the file, a key or a value is missing or unreadable. setAccent and cycleAccent change
 * the in-memory values, set configured and rewrite the file at once. Until load runs, callers get
 * the defaults.
 */
package com.belvalix.cobblemonpcinfo.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
final class PcInfoConfig {
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("cobblemon_pc_info.properties");
    private static Accent accent = Accent.CYAN;
    private static boolean configured;

    private PcInfoConfig() {
    }

    static void load() {
        Properties p = new Properties();
        if (Files.exists(PATH)) {
            try (InputStream in = Files.newInputStream(PATH)) { p.load(in); } catch (IOException ignored) {}
        }
        // The name is matched ignoring case, so "gold" or "GOLD" both select GOLD; a missing key
        // or an unmatched value gives CYAN.
        accent = Arrays.stream(Accent.values()).filter(a -> a.name().equalsIgnoreCase(p.getProperty("accent", ""))).findFirst().orElse(Accent.CYAN);
        // parseBoolean yields true only for "true" in any case; anything else reads as false.
        configured = Boolean.parseBoolean(p.getProperty("configured", "false"));
    }

    static Accent accent() {
        return accent;
    }

    static boolean configured() {
        return configured;
    }

    static void setAccent(Accent value) {
        accent = value;
        configured = true;
        save();
    }

    static void cycleAccent() {
        Accent[] values = Accent.values();
        // The index wraps to the start: from GOLD at ordinal 3, (3 + 1) % 4 = 0 selects CYAN.
        setAccent(values[(accent.ordinal() + 1) % values.length]);
    }

    private static void save() {
        Properties p = new Properties();
        p.setProperty("accent", accent.name());
        p.setProperty("configured", Boolean.toString(configured));
        try {
            // The parent directories are created first so the write can succeed on a fresh
            // install; if writing fails, the in-memory accent and flag still hold the new values.
            Files.createDirectories(PATH.getParent());
            try (OutputStream out = Files.newOutputStream(PATH)) { p.store(out, "Cobblemon PC Info client settings"); }
        } catch (IOException ignored) {}
    }

    /**
     * The declaration order of the constants sets the order that cycleAccent steps through.
     */
    @Environment(EnvType.CLIENT)
    enum Accent {
        CYAN("Cyan", 0xFF64D1E8, 0xFF234E5D, 0xCC64D1E8),
        MAGENTA("Magenta", 0xFFFF4FD8, 0xFF5C285B, 0xCCFF4FD8),
        GREEN("Green", 0xFF68D66D, 0xFF285C35, 0xCC68D66D),
        GOLD("Gold", 0xFFFFC857, 0xFF5D4A24, 0xCCFFC857);
        final String label; final int bright, selected, translucent;
        Accent(String label, int bright, int selected, int translucent) { this.label = label; this.bright = bright; this.selected = selected; this.translucent = translucent; }
    }
}
