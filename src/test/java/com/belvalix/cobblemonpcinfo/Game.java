package com.belvalix.cobblemonpcinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.lang.ProcessBuilder.Redirect;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts a game main class through the stand-in launcher, as ./start does, in a game directory of its own. */
final class Game {
    private Game() {
    }

    /** What the game printed, split after each frame: part 0 is the start and the opening frame, part N the Nth command. */
    static List<String> play(Path gameDir, List<String> args, String... commands) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher"));
        command.addAll(args);
        Process process = new ProcessBuilder(command).directory(gameDir.toFile()).redirectError(Redirect.INHERIT).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        return Arrays.asList(output.split("end frame\n"));
    }
}
