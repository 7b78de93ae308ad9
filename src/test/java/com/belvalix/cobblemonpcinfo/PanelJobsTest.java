/*
 * End-to-end tests that start example.PcExample in a separate JVM through Game.play and assert on
 * the printed draw lines. Part 0 is the start-up output and opening frame, and part k is what
 * followed the kth command, so frames.get(k) checks the screen after command k. Each test gets a
 * fresh temporary game directory, so a config file saved in one test is not seen by another.
 * Positions and colours are matched as exact text, so any change to layout or palette moves these
 * strings.
 */
package com.belvalix.cobblemonpcinfo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the panel, driven as a player drives it: the example started through the launcher, typed
 * mouse commands in, the printed frames read back. At 960 x 540 the box's slots are Ivysaur (391 195),
 * Eevee (420 200), an empty one (445 200) and Mewtwo (470 200); the panel is at 660 194, full size.
 */
class PanelJobsTest {
    /**
     * Hovers the second slot, which holds Eevee.
     */
    private static final String EEVEE = "move 420 200";
    /**
     * The scrollbar thumb when the content is scrolled to its end: a 3 by 40 pixel fill at y
     * 302-342 in the accent colour with CC alpha. Both the wheel test and the drag test must reach
     * it.
     */
    private static final String THUMB_AT_BOTTOM = "fill 853 302 855 342 #CC64D1E8";

    @TempDir
    Path gameDir;

    private List<String> play(String... commands) throws Exception {
        // No size arguments are passed, so the example opens at its default 960 x 540.
        return Game.play(gameDir, List.of("example.PcExample"), commands);
    }

    @Test
    void startsThroughTheLoaderWithTheMixinsApplied() throws Exception {
        // All parts are joined because the loader and mixin lines print before the opening frame,
        // while the panel text appears after the hover.
        String frame = String.join("", play("move 391 195"));
        assertTrue(frame.contains("entrypoint client: com.belvalix.cobblemonpcinfo.CobblemonPcInfoClient"), frame);
        for (String target : List.of("PCGUI", "StorageWidget", "StorageSlot")) {
            assertTrue(frame.contains("mixed in: com.cobblemon.mod.common.client.gui.pc." + target), frame);
        }
        assertTrue(frame.contains("text 666 200 #FFFFFFFF Evolution"), frame);
        // Rows in the header are 13 pixels apart: the species line at 219, then the chain root at
        // 232.
        assertTrue(frame.contains("text 668 219 #FFFFFFFF Ivysaur (#2)\ntext 668 232 #FFFFFFFF Bulbasaur"), frame);
    }

    @Test
    void inspectsTheHoveredPokemonAndKeepsTheLastOne() throws Exception {
        // Frame 1 shows the hint before anything is hovered. In frames 3 to 5, Eevee stays shown
        // after the cursor leaves the box and after it moves over the empty slot.
        List<String> frames = play("move 10 10", "move 391 195", EEVEE, "move 10 10", "move 445 200");
        assertTrue(frames.get(1).contains("Hover a Pokemon in the PC to"), frames.get(1));
        assertTrue(frames.get(2).contains("Ivysaur (#2)"), frames.get(2));
        for (String frame : frames.subList(3, 6)) {
            assertTrue(frame.contains("text 668 219 #FFFFFFFF Eevee (#133)"), frame);
        }
    }

    @Test
    void evolutionTabShowsTheChainFromItsRootWithEachRequirement() throws Exception {
        // Four wheel steps walk down Eevee's long evolution list. Every frame from the second
        // command on is joined, so a row seen at any scroll position counts.
        List<String> frames = play("move 391 195", EEVEE, "scroll 700 300 -4", "scroll 700 300 -4", "scroll 700 300 -4", "scroll 700 300 -4");
        // Ivysaur's chain starts at its root Bulbasaur. Requirement rows are indented under their
        // evolution, Venusaur nests one level deeper under Ivysaur, and the rows are 12 pixels
        // apart.
        assertTrue(frames.get(1).contains("Bulbasaur\ntext 668 244 #FFFFFFFF -> Ivysaur\ntext 668 256 #FFFFFFFF    trigger: level up\n"
            + "text 668 268 #FFFFFFFF    level: 16\ntext 668 280 #FFFFFFFF   -> Venusaur\n"), frames.get(1));
        String eevee = String.join("", frames.subList(2, frames.size()));
        for (String row : List.of("-> Espeon", "friendship: amount=160", "time: day time", "time: night time", "biome: is forest",
            "knows a fairy type move", "trigger: item interaction", "item: water stone", "trigger: trade", "trade with: species:",
            "held item: blaze powder", "consumes held item", "requirements: none", "-> Vaporeon")) {
            assertTrue(eevee.contains(row), row);
        }
    }

    @Test
    void spawnsTabListsEachEntryAndTogglesItsBiomes() throws Exception {
        // The click at 750 200 opens the Spawns tab, and two clicks at 700 296 open and then close
        // the first entry's biome list, whose row sits at y 292. The final move checks a species
        // without entries while the tab stays on Spawns.
        List<String> frames = play(EEVEE, "click 750 200", "click 700 296", "click 700 296", "move 470 200");
        assertTrue(frames.get(2).contains("eevee-plains\ntext 668 244 #FFFFFFFF   bucket: common\ntext 668 256 #FFFFFFFF   context: grounded\n"
            + "text 668 268 #FFFFFFFF   weight: 9\ntext 668 280 #FFFFFFFF   levels: 5-30\ntext 668 292 #FFFFFFFF   biomes: [+] is plains\n"), frames.get(2));
        // The expanded biomes come out sorted (meadow, plains, sunflower plains) even though
        // ExampleData added plains first.
        assertTrue(frames.get(3).contains("biomes: [-] is plains\ntext 668 304 #FFFFFFFF     * meadow\n"
            + "text 668 316 #FFFFFFFF     * plains\ntext 668 328 #FFFFFFFF     * sunflower plains\n"), frames.get(3));
        assertTrue(frames.get(4).contains("biomes: [+] is plains") && !frames.get(4).contains("* meadow"), frames.get(4));
        assertTrue(frames.get(5).contains("Mewtwo (#150)\ntext 668 232 #FFFFFFFF No loaded client spawn pool"), frames.get(5));
    }

    @Test
    void breedingTabShowsTheSortedEggGroups() throws Exception {
        // The click at 820 200 opens the Breeding tab. Ivysaur's groups, stored as plant then
        // monster, print sorted; Mewtwo has none.
        List<String> frames = play("move 391 195", "click 820 200", "move 470 200");
        assertTrue(frames.get(2).contains("Egg groups\ntext 668 244 #FFFFFFFF monster, plant\n"), frames.get(2));
        assertTrue(frames.get(3).contains("Egg groups\ntext 668 244 #FFFFFFFF None\n"), frames.get(3));
    }

    @Test
    void leftClickOnATabSwitchesToItsTopAndOtherButtonsDoNot() throws Exception {
        // Frame 2 shows Eevee scrolled out of view. Frame 3 shows that switching tabs with the
        // left button returns to the top. The right click (button 1) on Breeding is not handled,
        // so the Spawns tab and its scroll stay: one wheel notch moved eevee-plains from 232 to
        // 214, 18 pixels.
        List<String> frames = play(EEVEE, "scroll 700 300 -2", "click 750 200", "scroll 700 300 -1", "click 820 200 1");
        assertFalse(frames.get(2).contains("Eevee (#133)"), frames.get(2));
        assertTrue(frames.get(3).contains("text 668 219 #FFFFFFFF Eevee (#133)\ntext 668 232 #FFFFFFFF eevee-plains"), frames.get(3));
        assertTrue(frames.get(5).contains("click 820 200 1 -> not handled"), frames.get(5));
        assertTrue(frames.get(5).contains("text 801 200 #FFB7C3C8 Breeding") && frames.get(5).contains("text 668 214 #FFFFFFFF eevee-plains"), frames.get(5));
    }

    @Test
    void wheelScrollsTheContentOnlyAndStaysWithinIt() throws Exception {
        // Only the first scroll, at 700 300, lands over the content. The scroll at 700 205 is on
        // the tab row, and the one at x 600 is left of the panel, which starts at 660. Both are
        // not handled and leave the content where it was. Scrolling by -100 and then +100 clamps
        // at the bottom and then at the top.
        List<String> frames = play(EEVEE, "scroll 700 300 -1", "scroll 700 205 -1", "scroll 600 300 -1", "scroll 700 300 -100", "scroll 700 300 100");
        assertTrue(frames.get(2).contains("-> handled\n") && frames.get(2).contains("text 668 214 #FFFFFFFF Eevee\n"), frames.get(2));
        for (String frame : frames.subList(3, 5)) {
            assertTrue(frame.contains("-> not handled\n") && frame.contains("text 668 214 #FFFFFFFF Eevee\n"), frame);
        }
        // At the bottom the last row, "requirements: none", is still drawn.
        assertTrue(frames.get(5).contains(THUMB_AT_BOTTOM) && frames.get(5).contains("requirements: none\nfill"), frames.get(5));
        assertTrue(frames.get(6).contains("text 668 219 #FFFFFFFF Eevee (#133)"), frames.get(6));
    }

    @Test
    void draggingTheScrollbarThumbMovesTheContentInProportion() throws Exception {
        // The click lands on the thumb and starts a drag. A 50 pixel drag moves the thumb to
        // 260-300, so it follows the mouse one to one from 210-250. Dragging down to 500 stops the
        // thumb at the track's end.
        List<String> frames = play(EEVEE, "click 854 230", "drag 854 280", "drag 854 500");
        assertTrue(frames.get(2).contains("click 854 230 -> handled"), frames.get(2));
        assertTrue(frames.get(3).contains("fill 853 260 855 300 #CC64D1E8"), frames.get(3));
        assertTrue(frames.get(4).contains(THUMB_AT_BOTTOM), frames.get(4));
    }

    @Test
    void minimizeHidesTheContentAndRestoresIt() throws Exception {
        // 665 188 is the minimize button and 851 188 the colour button.
        List<String> frames = play("move 665 188", "click 665 188", "click 851 188", "click 665 188", "move 851 188");
        assertTrue(frames.get(1).contains("tooltip 665 188 Minimize info panel"), frames.get(1));
        assertTrue(frames.get(2).contains("text 663 185 #FFFFFFFF +\ntooltip 665 188 Show info panel\n"), frames.get(2));
        assertFalse(frames.get(2).contains("Evolution") || frames.get(2).contains("Hover a Pokemon"), frames.get(2));
        // While minimized, the colour button does not react.
        assertTrue(frames.get(3).contains("click 851 188 -> not handled"), frames.get(3));
        assertTrue(frames.get(4).contains("text 663 185 #FFFFFFFF -") && frames.get(4).contains("Hover a Pokemon"), frames.get(4));
        // Restored, the colour is still the default cyan, FF64D1E8.
        assertTrue(frames.get(5).contains("tooltip 851 188 Change UI color") && frames.get(5).contains("#FF64D1E8\n"), frames.get(5));
    }

    @Test
    void accentCyclesIsSavedAtOnceAndReadBackOnTheNextStart() throws Exception {
        // One click moves the accent from cyan to magenta and writes the config file at once,
        // within the same run.
        assertTrue(play("click 851 188").get(1).contains("fill 849 185 856 192 #FFFF4FD8"));
        Properties saved = new Properties();
        try (var in = Files.newInputStream(gameDir.resolve("config/cobblemon_pc_info.properties"))) {
            saved.load(in);
        }
        assertEquals("MAGENTA", saved.getProperty("accent"));
        assertEquals("true", saved.getProperty("configured"));

        // The second start reads magenta back. Three more clicks step through FF68D66D, then gold
        // FFC857, then cyan again, so the cycle holds four accents.
        List<String> frames = play("move 10 10", "click 851 188", "click 851 188", "click 851 188");
        assertTrue(frames.get(1).contains("fill 849 185 856 192 #FFFF4FD8"), frames.get(1));
        assertTrue(frames.get(2).contains("fill 849 185 856 192 #FF68D66D"), frames.get(2));
        assertTrue(frames.get(3).contains("fill 849 185 856 192 #FFFFC857"), frames.get(3));
        assertTrue(frames.get(4).contains("fill 849 185 856 192 #FF64D1E8"), frames.get(4));
    }

    @Test
    void settingsMatchTheAccentIgnoringCaseAndFallBackToCyan() throws Exception {
        // Lower-case "gold" still matches. An unknown name falls back to cyan, as does a directory
        // in the file's place, and in each case the game still exits with status 0.
        Path file = Files.createDirectories(gameDir.resolve("config")).resolve("cobblemon_pc_info.properties");
        Files.writeString(file, "accent=gold\n");
        assertTrue(play().get(0).contains("fill 849 185 856 192 #FFFFC857"));
        Files.writeString(file, "accent=purple\n");
        assertTrue(play().get(0).contains("fill 849 185 856 192 #FF64D1E8"));
        Files.delete(file);
        Files.createDirectory(file);
        assertTrue(play().get(0).contains("fill 849 185 856 192 #FF64D1E8"));
    }

    @Test
    void narrowScreenScalesThePanelAndHitTestsInIt() throws Exception {
        // At 560 x 400 the panel is placed smaller, with its background at 460 124 to 556 199. A
        // click at 540 128 is hit-tested in those scaled coordinates and lands on the Breeding
        // tab.
        List<String> frames = Game.play(gameDir, List.of("example.PcExample", "560", "400"), "move 10 10", "click 540 128");
        assertTrue(frames.get(1).contains("fill 460 124 556 199 #E8111720"), frames.get(1));
        assertTrue(frames.get(2).contains("click 540 128 -> handled") && frames.get(2).contains("#FFFFFFFF Breeding"), frames.get(2));
    }

    @Test
    void dragAndScrollBeforeTheStorageWidgetIsSetAreNotHandled() throws Exception {
        // EarlyInput drags and scrolls on a PCGUI that was never initialised, and both calls
        // report false.
        String output = Game.play(gameDir, List.of(EarlyInput.class.getName())).get(0);
        assertTrue(output.contains("drag handled: false\nscroll handled: false\n"), output);
    }
}
