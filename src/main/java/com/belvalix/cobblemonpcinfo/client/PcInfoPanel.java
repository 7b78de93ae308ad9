/*
 * Draws a client-side info panel beside an open Cobblemon PC screen and handles its mouse input,
 * showing evolution, spawn and breeding data for the given Pokemon. Rendering decides position and
 * scale, draws tabs, buttons and wrapped text lines, and records the geometry it used (panel
 * origin, scale, clip bounds, button and scrollbar positions, clickable line areas) in static
 * fields. The click, drag and scroll handlers read that geometry back, converting raw mouse
 * positions into unscaled panel coordinates, so they act on whatever the most recent render drew.
 * Most data is pulled by reflection through readBean and a recursive resource-token scanner, which
 * turn arbitrary Cobblemon objects into lowercase readable text.
 */
package com.belvalix.cobblemonpcinfo.client;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail;
import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5481;

/**
 * Compact, data-reflective info panel next to Cobblemon's PC selected Pokemon.
 */
@Environment(EnvType.CLIENT)
public final class PcInfoPanel {
    /**
     * Size of the PC screen layout; the storage widget sits at the offset below from the PC's
     * top-left corner, which render uses to recover the PC's left edge and to center a fallback
     * position.
     */
    private static final int PC_BASE_WIDTH = 349;
    private static final int PC_BASE_HEIGHT = 205;
    private static final int PC_STORAGE_OFFSET_X = 85;
    private static final int PC_STORAGE_OFFSET_Y = 27;
    /**
     * Unscaled panel size; all drawing and hit testing happens in this logical space, before the
     * placement scale is applied.
     */
    private static final int WIDTH = 198;
    private static final int HEIGHT = 155;
    /**
     * Lower bound for the placement scale, so a cramped screen still gets a panel at 35% size
     * rather than none; at that size it may overlap the PC.
     */
    private static final double MIN_SCALE = 0.35D;
    private static final int TAB_HEIGHT = 18;
    private static final int CONTENT_PAD = 8;
    /**
     * Matches namespaced identifiers such as "minecraft:plains" or tag forms like
     * "#minecraft:is_ocean"; only lowercase characters match, so resourceTokens lowercases text
     * before searching.
     */
    private static final Pattern RESOURCE_PATTERN = Pattern.compile("#?[a-z0-9_.-]+:[a-z0-9_./-]+");
    /**
     * Tokens in this set are dropped from every extracted list.
     */
    private static final Set<String> IGNORED_RESOURCE_TOKENS = Set.of(
        "minecraft:item",
        "minecraft:worldgen/biome",
        "minecraft:worldgen/structure",
        "cobblemon:ui/types.png"
    );
    /**
     * Keys are built by rangeKey as "first-last" pairs joined with commas, in the order the range
     * object lists them; a key must match exactly, so the same ticks listed in another order fall
     * back to the raw range text.
     */
    private static final Map<String, String> TIME_RANGES = Map.ofEntries(
        Map.entry("0-23999", "any time"),
        Map.entry("23460-23999,0-12541", "day time"),
        Map.entry("12542-23459", "night time"),
        Map.entry("23000-23999,0-4999", "morning"),
        Map.entry("5000-6999", "noon"),
        Map.entry("7000-12999", "afternoon"),
        Map.entry("13000-16999", "evening"),
        Map.entry("17000-18999", "midnight"),
        Map.entry("19000-22999", "predawn"),
        Map.entry("22300-23999,0-166", "dawn"),
        Map.entry("11834-13701", "dusk"),
        Map.entry("11834-13701,22300-23999,0-166", "twilight")
    );
    /**
     * Cached so tab layout and tab hit testing share one order, the enum declaration order.
     */
    private static final Tab[] TABS = Tab.values();

    /**
     * Panel state is static, so it is shared by every PC screen and kept when the screen is closed
     * and reopened.
     */
    private static Tab activeTab = Tab.EVOLUTION;
    /**
     * Origin and scale of the last rendered panel; click, drag and scroll convert mouse positions
     * against these, so before the first render they assume origin 0,0 and scale 1.
     */
    private static int lastX;
    private static int lastY;
    /**
     * Largest scroll offset, recomputed each render from the drawn content height; zero disables
     * the scrollbar, dragging and wheel scrolling.
     */
    private static int maxScroll;
    private static int scrollOffset;
    /**
     * Clip bounds and thumb geometry kept in unscaled coordinates for the drag handler and the
     * thumb hit test.
     */
    private static int lastClipTop;
    private static int lastClipBottom;
    private static int lastThumbX;
    private static int lastThumbY;
    private static int lastThumbHeight;
    /**
     * Top-left corners of the two buttons as last drawn, used by the click and tooltip hit tests.
     */
    private static int lastColorButtonX;
    private static int lastColorButtonY;
    private static int lastToggleButtonX;
    private static int lastToggleButtonY;
    private static double lastScale = 1.0D;
    /**
     * Set by a click on the thumb; reset at the start of every click and by any drag with a button
     * other than 0.
     */
    private static boolean draggingScrollbar;
    private static boolean configLoaded;
    private static boolean minimized;
    /**
     * Pokemon whose data was last shown; compared by reference, so a different instance of the
     * same species still resets scrolling.
     */
    private static Pokemon currentPokemon;
    /**
     * Rebuilt on each non-minimized render with the visible clickable lines; clicks test against
     * the set from the most recent render.
     */
    private static final List<ClickArea> clickAreas = new ArrayList<>();
    /**
     * Action keys of the biome dropdowns that are open; keys are only removed by toggling, so a
     * dropdown stays open across Pokemon and tabs whenever its key is produced again.
     */
    private static final Set<String> expandedDropdowns = new HashSet<>();

    private PcInfoPanel() {
    }

    public static void beginFrame() {
    }

    /**
     * Switching to a different Pokemon scrolls back to the top because the old offset would point
     * into unrelated content.
     */
    public static void inspect(Pokemon pokemon) {
        if (currentPokemon != pokemon) {
            scrollOffset = 0;
        }
        currentPokemon = pokemon;
    }

    public static Pokemon currentPokemon() {
        return currentPokemon;
    }

    /**
     * Render a compact summary beside Cobblemon's open PC screen.
     */
    public static void render(class_332 graphics, StorageWidget storageWidget, Pokemon pokemon, int mouseX, int mouseY) {
        // The storage widget's position is read by reflection; both coordinates reading 0 is taken
        // as failure and the PC is assumed centered. For a 480x270 screen that gives widgetX
        // (480-349)/2+85 = 150 and widgetY (270-205)/2+27 = 59, so pcX becomes 65.
        int widgetX = widgetCoordinate(storageWidget, "x", 0);
        int widgetY = widgetCoordinate(storageWidget, "y", 0);
        if (widgetX == 0 && widgetY == 0) {
            widgetX = (graphics.method_51421() - PC_BASE_WIDTH) / 2 + PC_STORAGE_OFFSET_X;
            widgetY = (graphics.method_51443() - PC_BASE_HEIGHT) / 2 + PC_STORAGE_OFFSET_Y;
        }
        int pcX = widgetX - PC_STORAGE_OFFSET_X;
        renderBeside(graphics, pcX, widgetY, PC_BASE_WIDTH, pokemon, mouseX, mouseY);
    }

    /**
     * Takes the PC's left edge, top and width; records placement and clip geometry in static
     * fields, draws either the minimized toggle or the full panel, and finally recomputes the
     * scroll limit from the content it just drew.
     */
    public static void renderBeside(class_332 graphics, int widgetX, int widgetY, int widgetWidth, Pokemon pokemon, int mouseX, int mouseY) {
        // A null Pokemon leaves currentPokemon unchanged so the placeholder text does not reset
        // scrolling.
        if (pokemon != null && currentPokemon != pokemon) {
            inspect(pokemon);
        }
        ensureConfigLoaded();

        class_327 font = class_310.method_1551().field_1772;
        PcInfoConfig.Accent accent = PcInfoConfig.accent();
        PanelPlacement placement = panelPlacement(graphics.method_51421(), widgetX, widgetY, widgetWidth);
        int x = placement.x();
        int y = placement.y();
        double scale = placement.scale();
        lastX = x;
        lastY = y;
        lastScale = scale;

        // Translating to the panel corner, scaling, then translating back anchors the scale at (x,
        // y), so all later drawing uses unscaled panel coordinates; the matching pop runs on both
        // exit paths.
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(x, y, 850.0F);
        graphics.method_51448().method_22905((float) scale, (float) scale, 1.0F);
        graphics.method_51448().method_46416(-x, -y, 0.0F);
        // In the minimized state only the toggle is drawn; clickAreas keeps its old entries, but
        // click returns before reading them.
        if (minimized) {
            renderMinimized(graphics, font, x, y, accent);
            graphics.method_51448().method_22909();
            renderButtonTooltips(graphics, font, mouseX, mouseY);
            return;
        }

        graphics.method_25294(x, y, x + WIDTH, y + HEIGHT, 0xE8111720);
        graphics.method_25294(x, y, x + WIDTH, y + 1, accent.bright);
        graphics.method_25294(x, y + HEIGHT - 1, x + WIDTH, y + HEIGHT, 0xFF275A6B);

        renderTabs(graphics, font, x, y);
        renderToggleButton(graphics, font, x, y, accent, false);
        renderColorButton(graphics, font, x, y, accent);

        // Content is clipped between the tab strip and the bottom edge; lines start 3 pixels below
        // the clip top and move up by the scroll offset, so scrolled-off text is still drawn but
        // cut away.
        int clipTop = y + TAB_HEIGHT + CONTENT_PAD / 2;
        int clipBottom = y + HEIGHT - CONTENT_PAD / 2 - 1;
        lastClipTop = clipTop;
        lastClipBottom = clipBottom;
        int textY = clipTop + 3 - scrollOffset;
        clickAreas.clear();
        // The clip rectangle goes through scaledX and scaledY so it lines up with the content,
        // which is drawn through the scaled transform.
        enableScaledScissor(graphics, x + CONTENT_PAD / 2, clipTop, x + WIDTH - CONTENT_PAD / 2, clipBottom);

        if (pokemon == null) {
            drawWrapped(
                graphics,
                font,
                class_2561.method_43470("Hover a Pokemon in the PC to inspect it.").method_27692(class_124.field_1080),
                x + CONTENT_PAD,
                textY,
                WIDTH - CONTENT_PAD * 2,
                0xFFB8C7CE
            );
        } else {
            // The title scrolls with the content and takes a fixed 13 pixels before the tab's
            // lines.
            graphics.method_51439(font, pokemonTitle(pokemon).method_27695(class_124.field_1075, class_124.field_1067), x + CONTENT_PAD, textY, 0xFFFFFFFF, true);
            textY += 13;

            List<PanelLine> lines = switch (activeTab) {
                case EVOLUTION -> evolutionLines(pokemon);
                case SPAWNING -> spawningLines(pokemon);
                case BREEDING -> breedingLines(pokemon);
            };
            for (PanelLine line : lines) {
                int startY = textY;
                textY = drawWrapped(graphics, font, line.component(), x + CONTENT_PAD, textY, WIDTH - CONTENT_PAD * 2 - 4, 0xFFFFFFFF);
                // Only lines that overlap the visible clip region become clickable, so a dropdown
                // scrolled out of view cannot be toggled through the area it would occupy.
                if (line.actionKey() != null && textY > clipTop && startY < clipBottom) {
                    clickAreas.add(new ClickArea(x + CONTENT_PAD, startY, x + WIDTH - CONTENT_PAD, textY, line.actionKey()));
                }
            }
        }
        graphics.method_44380();

        // Adding scrollOffset back cancels the shift applied at the start, giving the full content
        // height whatever the scroll position. With clipTop 22 and clipBottom 150 the visible
        // height is 124, so 224 pixels of content yield maxScroll 100.
        int contentHeight = textY + scrollOffset - (clipTop + 3);
        int visibleHeight = clipBottom - clipTop - 4;
        maxScroll = Math.max(0, contentHeight - visibleHeight);
        // Clamping here only affects the next frame; this frame was already drawn with the old
        // offset, which matters right after switching to a shorter tab.
        scrollOffset = Math.min(scrollOffset, maxScroll);
        if (maxScroll > 0) {
            renderScrollBar(graphics, x, clipTop, clipBottom);
        }
        graphics.method_51448().method_22909();
        // Tooltips are drawn after the pop, at the raw mouse position, so they are not scaled with
        // the panel.
        renderButtonTooltips(graphics, font, mouseX, mouseY);
    }

    /**
     * Returns true when the click was consumed. Hit tests run in the order colour button, toggle,
     * tabs, scrollbar thumb, dropdown lines, and the first hit wins.
     */
    public static boolean click(double mouseX, double mouseY) {
        ensureConfigLoaded();
        draggingScrollbar = false;
        // Raw positions are mapped back into unscaled panel space; with lastX 100 and scale 0.5, a
        // raw x of 150 becomes 100 + 50 / 0.5 = 200.
        mouseX = logicalMouseX(mouseX);
        mouseY = logicalMouseY(mouseY);

        // The toggle is tested before the minimized check, so it still responds while the panel is
        // minimized; the colour button is not drawn then and takes no clicks.
        if (!minimized
            && mouseX >= lastColorButtonX
            && mouseX <= lastColorButtonX + 11
            && mouseY >= lastColorButtonY
            && mouseY <= lastColorButtonY + 11) {
            PcInfoConfig.cycleAccent();
            return true;
        }
        if (mouseX >= lastToggleButtonX
            && mouseX <= lastToggleButtonX + 10
            && mouseY >= lastToggleButtonY
            && mouseY <= lastToggleButtonY + 10) {
            minimized = !minimized;
            return true;
        }
        if (minimized) {
            return false;
        }

        if (mouseY >= lastY && mouseY <= lastY + TAB_HEIGHT) {
            // Each tab is WIDTH / 3 = 66 pixels wide; the last tab is stretched to the right edge
            // so any remainder of the integer division is still clickable.
            int tabWidth = WIDTH / TABS.length;
            for (int i = 0; i < TABS.length; i++) {
                int x0 = lastX + i * tabWidth;
                int x1 = i == TABS.length - 1 ? lastX + WIDTH : x0 + tabWidth;
                if (mouseX >= x0 && mouseX <= x1) {
                    if (activeTab != TABS[i]) {
                        activeTab = TABS[i];
                        scrollOffset = 0;
                    }
                    return true;
                }
            }
        }

        // The thumb hit zone reaches 2 pixels left and 3 right of the 2-pixel bar so it is easier
        // to grab.
        if (maxScroll > 0 && mouseX >= lastThumbX - 2 && mouseX <= lastThumbX + 5
            && mouseY >= lastThumbY && mouseY <= lastThumbY + lastThumbHeight) {
            draggingScrollbar = true;
            return true;
        }

        // A click on a dropdown line flips its key in expandedDropdowns; the change shows on the
        // next render, which rebuilds the lines.
        for (ClickArea area : clickAreas) {
            if (area.contains(mouseX, mouseY)) {
                if (expandedDropdowns.contains(area.actionKey())) {
                    expandedDropdowns.remove(area.actionKey());
                } else {
                    expandedDropdowns.add(area.actionKey());
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls only while a drag started by a thumb click continues with the left button; any other
     * button ends the drag.
     */
    public static boolean drag(double mouseX, double mouseY, int button) {
        if (button != 0) {
            draggingScrollbar = false;
        }
        if (minimized || !draggingScrollbar || maxScroll <= 0 || button != 0) {
            return false;
        }

        mouseY = logicalMouseY(mouseY);
        int trackTop = lastClipTop + 2;
        int trackHeight = Math.max(1, lastClipBottom - 2 - trackTop);
        int movableHeight = Math.max(1, trackHeight - lastThumbHeight);
        // The thumb's center follows the mouse. With the track at 24 to 148 (height 124), thumb
        // height 68 and maxScroll 100, a mouse y of 86 gives (86 - 24 - 34) / 56 = 0.5 and an
        // offset of 50; positions past either end clamp to 0 or 1.
        double progress = Math.max(0.0D, Math.min(1.0D, (mouseY - trackTop - lastThumbHeight / 2.0D) / movableHeight));
        scrollOffset = (int) Math.round(progress * maxScroll);
        return true;
    }

    /**
     * Wheel scrolling applies only over the content area below the tabs and only when there is
     * something to scroll; each wheel step of 1.0 moves 18 pixels, with positive amounts scrolling
     * toward the top.
     */
    public static boolean scroll(double mouseX, double mouseY, double verticalAmount) {
        mouseX = logicalMouseX(mouseX);
        mouseY = logicalMouseY(mouseY);
        if (minimized
            || maxScroll <= 0
            || mouseX < lastX
            || mouseX > lastX + WIDTH
            || mouseY < lastY + TAB_HEIGHT
            || mouseY > lastY + HEIGHT) {
            return false;
        }
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) Math.round(verticalAmount * 18.0D)));
        return true;
    }

    /**
     * Prefers the right side of the PC unless the left side fits a larger scale, then clamps into
     * the screen margins. On a 480-wide screen with the PC at 65 and width 349, rightX is 420, the
     * sides offer 56 and 55 pixels, both scales floor to 0.35, the right wins the tie, and the
     * clamp moves x from 420 to 480 - 4 - 70 = 406, overlapping the PC.
     */
    private static PanelPlacement panelPlacement(int screenWidth, int widgetX, int widgetY, int widgetWidth) {
        int margin = 4;
        int gap = 6;
        int rightX = widgetX + widgetWidth + gap;
        double rightScale = fitScale(screenWidth - margin - rightX);
        double leftScale = fitScale(widgetX - gap - margin);
        // The right side also wins whenever it allows full size, even if the left does too.
        boolean useRight = rightScale >= leftScale || rightScale >= 1.0D;
        double scale = useRight ? rightScale : leftScale;
        // On the left the scaled width is subtracted so the panel's right edge ends the gap away
        // from the PC.
        int x = useRight ? rightX : widgetX - gap - (int) Math.ceil(WIDTH * scale);
        x = Math.max(margin, Math.min(x, screenWidth - margin - (int) Math.ceil(WIDTH * scale)));
        return new PanelPlacement(x, widgetY, scale);
    }

    /**
     * Scale that fits WIDTH into the given space, limited to the range MIN_SCALE to 1; zero or
     * negative space gives MIN_SCALE.
     */
    private static double fitScale(int availableWidth) {
        return Math.max(MIN_SCALE, Math.min(1.0D, availableWidth / (double) WIDTH));
    }

    private static void enableScaledScissor(class_332 graphics, int left, int top, int right, int bottom) {
        graphics.method_44379(scaledX(left), scaledY(top), scaledX(right), scaledY(bottom));
    }

    /**
     * Inverse of logicalMouseX and logicalMouseY: maps an unscaled panel coordinate to where it
     * appears after scaling, so with lastX 100 and scale 0.5, x 200 maps to 150.
     */
    private static int scaledX(int x) {
        return (int) Math.round(lastX + (x - lastX) * lastScale);
    }

    private static int scaledY(int y) {
        return (int) Math.round(lastY + (y - lastY) * lastScale);
    }

    private static double logicalMouseX(double mouseX) {
        return lastX + (mouseX - lastX) / lastScale;
    }

    private static double logicalMouseY(double mouseY) {
        return lastY + (mouseY - lastY) / lastScale;
    }

    /**
     * Tabs share the top strip; the selected one uses the accent colours, and each label is
     * centered by its measured text width.
     */
    private static void renderTabs(class_332 graphics, class_327 font, int x, int y) {
        PcInfoConfig.Accent accent = PcInfoConfig.accent();
        int tabWidth = WIDTH / TABS.length;
        for (int i = 0; i < TABS.length; i++) {
            Tab tab = TABS[i];
            int x0 = x + i * tabWidth;
            int x1 = i == TABS.length - 1 ? x + WIDTH : x0 + tabWidth;
            boolean selected = tab == activeTab;
            graphics.method_25294(x0, y + 1, x1, y + TAB_HEIGHT, selected ? accent.selected : 0xFF17232B);
            graphics.method_25294(x0, y + TAB_HEIGHT - 1, x1, y + TAB_HEIGHT, selected ? accent.bright : 0xFF26343D);
            int labelX = x0 + (x1 - x0 - font.method_1727(tab.label)) / 2;
            graphics.method_51433(font, tab.label, labelX, y + 6, selected ? 0xFFFFFFFF : 0xFFB7C3C8, false);
        }
    }

    /**
     * The thumb length is the track length times the visible fraction. For a track of 124 and
     * maxScroll 100 it is (int)(124 * 124 / 224) = 68, never below 12; at offset 50 its top is 24
     * + (int)(56 * 0.5) = 52. Only called when maxScroll is positive, so the offset division never
     * divides by zero.
     */
    private static void renderScrollBar(class_332 graphics, int x, int clipTop, int clipBottom) {
        PcInfoConfig.Accent accent = PcInfoConfig.accent();
        int trackX = x + WIDTH - 5;
        int trackTop = clipTop + 2;
        int trackBottom = clipBottom - 2;
        int trackHeight = Math.max(1, trackBottom - trackTop);
        int thumbHeight = Math.max(12, (int) (trackHeight * ((double) trackHeight / (trackHeight + maxScroll))));
        int thumbY = trackTop + (int) ((trackHeight - thumbHeight) * (scrollOffset / (double) maxScroll));
        // Stored for the click hit test and the drag math, which must use the same thumb height as
        // the drawing.
        lastThumbX = trackX;
        lastThumbY = thumbY;
        lastThumbHeight = thumbHeight;
        graphics.method_25294(trackX, trackTop, trackX + 2, trackBottom, 0x6637444B);
        graphics.method_25294(trackX, thumbY, trackX + 2, thumbY + thumbHeight, accent.translucent);
    }

    private static void renderColorButton(class_332 graphics, class_327 font, int x, int y, PcInfoConfig.Accent accent) {
        lastColorButtonX = x + WIDTH - 10;
        // Buttons sit 10 pixels above the panel's top edge, pushed down to y 1 when the panel is
        // at the very top of the screen so they stay on screen.
        lastColorButtonY = Math.max(1, y - 10);
        graphics.method_25294(lastColorButtonX, lastColorButtonY, lastColorButtonX + 9, lastColorButtonY + 9, 0xFF111820);
        graphics.method_25294(lastColorButtonX + 1, lastColorButtonY + 1, lastColorButtonX + 8, lastColorButtonY + 8, accent.bright);
        drawCenteredButtonText(graphics, font, "C", lastColorButtonX, lastColorButtonY, 0xFF101318);
    }

    /**
     * Minimized mode draws only the toggle, labelled "+" instead of "-".
     */
    private static void renderMinimized(class_332 graphics, class_327 font, int x, int y, PcInfoConfig.Accent accent) {
        renderToggleButton(graphics, font, x, y, accent, true);
    }

    private static void renderToggleButton(class_332 graphics, class_327 font, int x, int y, PcInfoConfig.Accent accent, boolean isMinimized) {
        lastToggleButtonX = x + 1;
        lastToggleButtonY = Math.max(1, y - 10);
        graphics.method_25294(lastToggleButtonX, lastToggleButtonY, lastToggleButtonX + 9, lastToggleButtonY + 9, 0xFF111820);
        graphics.method_25294(lastToggleButtonX + 1, lastToggleButtonY + 1, lastToggleButtonX + 8, lastToggleButtonY + 8, accent.selected);
        drawCenteredButtonText(graphics, font, isMinimized ? "+" : "-", lastToggleButtonX, lastToggleButtonY, 0xFFFFFFFF);
    }

    private static void drawCenteredButtonText(class_332 graphics, class_327 font, String text, int x, int y, int color) {
        // The three glyphs the buttons use get a fixed 2-pixel inset; any other text would be
        // centered in the 9-pixel face.
        int textX = switch (text) {
            case "+", "-", "C" -> x + 2;
            default -> x + Math.max(1, (9 - font.method_1727(text)) / 2);
        };
        graphics.method_51433(font, text, textX, y + 1, color, false);
    }

    /**
     * Mouse coordinates arrive raw while button positions are unscaled, so they go through
     * logicalMouseX and logicalMouseY; negative values skip tooltips entirely. The colour tooltip
     * is suppressed while minimized because that button is not drawn then.
     */
    private static void renderButtonTooltips(class_332 graphics, class_327 font, int mouseX, int mouseY) {
        if (mouseX < 0 || mouseY < 0) {
            return;
        }
        double logicalMouseX = logicalMouseX(mouseX);
        double logicalMouseY = logicalMouseY(mouseY);
        if (insideButton(logicalMouseX, logicalMouseY, lastToggleButtonX, lastToggleButtonY)) {
            graphics.method_51438(font, class_2561.method_43470(minimized ? "Show info panel" : "Minimize info panel"), mouseX, mouseY);
        } else if (!minimized && insideButton(logicalMouseX, logicalMouseY, lastColorButtonX, lastColorButtonY)) {
            graphics.method_51438(font, class_2561.method_43470("Change UI color"), mouseX, mouseY);
        }
    }

    /**
     * Edges are inclusive, so the 9 by 9 face plus its far edge counts as inside.
     */
    private static boolean insideButton(double mouseX, double mouseY, int x, int y) {
        return mouseX >= x && mouseX <= x + 9 && mouseY >= y && mouseY <= y + 9;
    }

    /**
     * Starts from the family's first pre-evolution so the whole tree is shown whatever stage is
     * selected, then walks it depth first through addEvolutionBranch.
     */
    private static List<PanelLine> evolutionLines(Pokemon pokemon) {
        List<PanelLine> lines = new ArrayList<>();
        Species root = rootSpecies(pokemon.getSpecies());
        Set<class_2960> visited = new HashSet<>();
        addEvolutionBranch(lines, root.getStandardForm(), visited, 0, true);
        if (lines.isEmpty()) {
            lines.add(line(class_2561.method_43470("No evolution data loaded.").method_27692(class_124.field_1080)));
        }
        return lines;
    }

    /**
     * Appends one "-> target" line per evolution, sorted by result name, followed by its detail
     * lines, then recurses into the result with two more spaces of indentation. The visited set,
     * keyed by species identifier, stops cycles and prints a species reached by two paths only
     * once; only the root gets a header line because every other species is already named on its
     * arrow line.
     */
    private static void addEvolutionBranch(List<PanelLine> lines, FormData form, Set<class_2960> visited, int depth, boolean includeHeader) {
        Species species = form.getSpecies();
        if (!visited.add(species.getResourceIdentifier())) {
            return;
        }
        String prefix = "  ".repeat(Math.max(0, depth));
        if (includeHeader) {
            lines.add(line(class_2561.method_43470(prefix + species.getName()).method_27692(class_124.field_1068)));
        }
        form.getEvolutions()
            .stream()
            .sorted(Comparator.comparing(PcInfoPanel::resultName))
            .forEach(evolution -> {
                Species result = resultSpecies(evolution);
                // Unresolvable results, such as blank or "random" species, fall back to the
                // result's own text and end that branch.
                String target = result == null ? resultName(evolution) : result.getName();
                lines.add(line(class_2561.method_43470(prefix + "-> " + target).method_27692(class_124.field_1054)));
                for (String requirement : describeEvolution(evolution)) {
                    lines.add(line(class_2561.method_43470(prefix + "   " + requirement).method_27692(class_124.field_1080)));
                }
                if (result != null) {
                    addEvolutionBranch(lines, result.getStandardForm(), visited, depth + 1, false);
                }
            });
    }

    /**
     * Builds the detail lines shown under an arrow. The trigger comes from the class name minus
     * "Evolution", so a class "LevelUpEvolution" shows "trigger: level up".
     */
    private static List<String> describeEvolution(Evolution evolution) {
        List<String> details = new ArrayList<>();
        details.add("trigger: " + displayName(evolution.getClass().getSimpleName().replace("Evolution", "")));
        Object requiredContext = readBean(evolution, "requiredContext");
        // The required context is tried first as an item, and any resource tokens found make an
        // "item:" line. Otherwise Pokemon properties get a "trade with:" label for trade
        // evolutions and "context:" elsewhere, and any other value is described generically.
        // Properties with nothing describable add no line.
        if (requiredContext != null && !isEmptyObject(requiredContext)) {
            String context = describeItemPredicate(requiredContext);
            if (!context.isBlank()) {
                details.add("item: " + context);
            } else if (isPokemonProperties(requiredContext)) {
                String properties = describePokemonProperties(requiredContext);
                if (!properties.isBlank()) {
                    String label = evolution.getClass().getSimpleName().contains("Trade") ? "trade with: " : "context: ";
                    details.add(label + properties);
                }
            } else {
                details.add("context: " + describeValue(requiredContext));
            }
        }
        if (evolution.getRequirements().isEmpty()) {
            details.add("requirements: none");
        } else {
            for (Requirement requirement : evolution.getRequirements()) {
                details.add(describeRequirement(requirement));
            }
        }
        if (evolution.getConsumeHeldItem()) {
            details.add("consumes held item");
        }
        return details;
    }

    /**
     * Requirements are recognized by simple class name and their values read by property name
     * through readBean; a class matching none of the named cases falls back to listing its
     * non-empty fields. The name fallback turns "HeldItemRequirement" into "held item".
     */
    private static String describeRequirement(Requirement requirement) {
        String name = displayName(requirement.getClass().getSimpleName().replace("Requirement", ""));
        String simpleName = requirement.getClass().getSimpleName();
        if ("LevelRequirement".equals(simpleName)) {
            Object minLevel = readBean(requirement, "minLevel");
            return "level: " + (minLevel == null ? "unknown" : String.valueOf(minLevel));
        }
        if ("TimeRangeRequirement".equals(simpleName)) {
            return "time: " + describeTimeRange(readBean(requirement, "range"));
        }
        if ("BiomeRequirement".equals(simpleName)) {
            List<String> values = new ArrayList<>();
            Object biomeCondition = readBean(requirement, "biomeCondition");
            Object biomeAnticondition = readBean(requirement, "biomeAnticondition");
            if (biomeCondition != null) {
                values.add("biome: " + describeRegistryCondition(biomeCondition, true));
            }
            if (biomeAnticondition != null) {
                values.add("not biome: " + describeRegistryCondition(biomeAnticondition, true));
            }
            // When neither condition is present only the display name is returned.
            return values.isEmpty() ? name : String.join(", ", values);
        }
        if ("StructureRequirement".equals(simpleName)) {
            List<String> values = new ArrayList<>();
            Object structureCondition = readBean(requirement, "structureCondition");
            Object structureAnticondition = readBean(requirement, "structureAnticondition");
            if (structureCondition != null) {
                values.add("structure: " + describeRegistryCondition(structureCondition, true));
            }
            if (structureAnticondition != null) {
                values.add("not structure: " + describeRegistryCondition(structureAnticondition, true));
            }
            return values.isEmpty() ? name : String.join(", ", values);
        }
        if ("MoveTypeRequirement".equals(simpleName)) {
            return "knows a " + describeElementalType(readBean(requirement, "type")) + " type move";
        }
        if ("MoveSetRequirement".equals(simpleName)) {
            return "must know: " + describeMove(readBean(requirement, "move"));
        }
        if ("UseMoveRequirement".equals(simpleName)) {
            return "use " + describeMove(readBean(requirement, "move")) + " " + readBean(requirement, "amount") + " time(s)";
        }
        if ("DefeatRequirement".equals(simpleName)) {
            return "defeat " + readBean(requirement, "amount") + " " + describePokemonProperties(readBean(requirement, "target"));
        }
        if ("PokemonPropertiesRequirement".equals(simpleName)) {
            String properties = describePokemonProperties(readBean(requirement, "target"));
            return properties.isBlank() ? name : properties;
        }
        // Any class whose name contains "Item" is scanned for resource tokens; if none are found
        // the generic field listing below runs instead.
        if (simpleName.contains("Item")) {
            String item = describeItemPredicate(requirement);
            if (!item.isBlank()) {
                return name + ": " + item;
            }
        }
        List<String> values = reflectedFields(requirement);
        return values.isEmpty() ? name : name + ": " + String.join(", ", values);
    }

    /**
     * Spawn details come from the world spawn pool as loaded on the client; each match gets an id
     * line, bucket, position context, weight, an optional level range and a biome line or
     * dropdown.
     */
    private static List<PanelLine> spawningLines(Pokemon pokemon) {
        List<PokemonSpawnDetail> details = spawnDetailsFor(pokemon.getSpecies());
        List<PanelLine> lines = new ArrayList<>();
        if (details.isEmpty()) {
            lines.add(line(class_2561.method_43470("No loaded client spawn pool data.").method_27692(class_124.field_1080)));
            lines.add(line(class_2561.method_43470("Spawn data is server data, so this depends on what the client has loaded.").method_27692(class_124.field_1063)));
            return lines;
        }

        // The running index keeps dropdown keys distinct even when two details share an id or both
        // fall back to "spawn".
        int index = 0;
        for (PokemonSpawnDetail detail : details) {
            lines.add(line(class_2561.method_43470(nonBlank(detail.getId(), "spawn")).method_27692(class_124.field_1054)));
            lines.add(line(class_2561.method_43470("  bucket: " + bucketName(detail)).method_27692(class_124.field_1080)));
            // Any failure reading the position type shows "unknown" instead of aborting the panel.
            lines.add(line(class_2561.method_43470("  context: " + safe(() -> detail.getSpawnablePositionType().getName(), "unknown")).method_27692(class_124.field_1080)));
            lines.add(line(class_2561.method_43470("  weight: " + trimFloat(detail.getWeight())).method_27692(class_124.field_1080)));
            String levels = levelRange(detail);
            if (!levels.isBlank()) {
                lines.add(line(class_2561.method_43470("  levels: " + levels).method_27692(class_124.field_1080)));
            }
            addBiomeLines(lines, detail, index++);
        }
        return lines;
    }

    /**
     * Shows only the form's egg groups, by their showdown IDs sorted alphabetically, or "None"
     * when it has none.
     */
    private static List<PanelLine> breedingLines(Pokemon pokemon) {
        List<PanelLine> lines = new ArrayList<>();
        FormData form = pokemon.getForm();
        String eggGroups = form.getEggGroups()
            .stream()
            .map(group -> group.getShowdownID())
            .sorted()
            .collect(Collectors.joining(", "));
        lines.add(line(class_2561.method_43470("Egg groups").method_27695(class_124.field_1054, class_124.field_1067)));
        lines.add(line(class_2561.method_43470(eggGroups.isBlank() ? "None" : eggGroups).method_27692(class_124.field_1068)));
        lines.add(line(class_2561.method_43470("Compatible with Pokemon sharing at least one egg group.").method_27692(class_124.field_1080)));
        return lines;
    }

    /**
     * Follows pre-evolution links to the first stage; the loop only ends if the chain has no
     * cycle.
     */
    private static Species rootSpecies(Species species) {
        Species current = species;
        while (current.getPreEvolution() != null) {
            current = current.getPreEvolution().getSpecies();
        }
        return current;
    }

    /**
     * Maps an evolution result to a loaded species, or null. A species string without a namespace
     * gets "cobblemon:" prepended, so "foo" is looked up as "cobblemon:foo"; a string that fails
     * to parse as an identifier is caught and yields null.
     */
    private static Species resultSpecies(Evolution evolution) {
        String species = evolution.getResult().getSpecies();
        if (species == null || species.isBlank() || species.equalsIgnoreCase("random")) {
            return null;
        }
        try {
            class_2960 id = class_2960.method_60654(species.contains(":") ? species : "cobblemon:" + species);
            return PokemonSpecies.INSTANCE.getByIdentifier(id);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Serves both as the sort key for evolutions and as the label when no species resolves; it
     * resolves the species again on every call.
     */
    private static String resultName(Evolution evolution) {
        Species species = resultSpecies(evolution);
        return species == null ? evolution.getResult().asString(" ") : species.getName();
    }

    /**
     * Any error while reading the pool yields an empty list, which spawningLines reports as
     * missing data.
     */
    private static List<PokemonSpawnDetail> spawnDetailsFor(Species species) {
        List<PokemonSpawnDetail> matches = new ArrayList<>();
        try {
            for (SpawnDetail detail : CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL()) {
                if (detail instanceof PokemonSpawnDetail pokemonDetail && matchesSpecies(pokemonDetail, species)) {
                    matches.add(pokemonDetail);
                }
            }
        } catch (Throwable ignored) {
            // No usable spawn pool data; report no matches.
        }
        return matches;
    }

    /**
     * The spawn's species string matches case-insensitively either the full identifier or just its
     * path, so for species "cobblemon:foo" both "cobblemon:foo" and "FOO" match. A null species
     * string never matches.
     */
    private static boolean matchesSpecies(PokemonSpawnDetail detail, Species species) {
        String spawnSpecies = detail.getPokemon().getSpecies();
        if (spawnSpecies == null) {
            return false;
        }
        String id = species.getResourceIdentifier().toString();
        String path = species.getResourceIdentifier().method_12832();
        return spawnSpecies.equalsIgnoreCase(id) || spawnSpecies.equalsIgnoreCase(path);
    }

    /**
     * Prefers the bucket's name property and falls back to its toString.
     */
    private static String bucketName(SpawnDetail detail) {
        Object bucket = readBean(detail, "bucket");
        if (bucket == null) {
            return "unknown";
        }
        Object name = readBean(bucket, "name");
        return name == null ? bucket.toString() : name.toString();
    }

    /**
     * A range exposing first and last, as an integer range does, prints as "5-20"; other shapes
     * are described generically, and a missing range returns blank so the levels line is skipped.
     */
    private static String levelRange(PokemonSpawnDetail detail) {
        Object range = readBean(detail, "levelRange");
        if (range == null) {
            return "";
        }
        Object first = readBean(range, "first");
        Object last = readBean(range, "last");
        if (first != null && last != null) {
            return first + "-" + last;
        }
        return describeValue(range);
    }

    /**
     * The collapsed label lists biome tags taken from the conditions, while expanding lists the
     * precalculated valid biomes. With valid biomes but no tags the label reads "specific biomes".
     */
    private static void addBiomeLines(List<PanelLine> lines, SpawnDetail detail, int index) {
        Set<String> biomeTags = biomeConditionTokens(detail);
        Set<String> expandedBiomes = expandedBiomeTokens(detail);
        if (biomeTags.isEmpty() && expandedBiomes.isEmpty()) {
            lines.add(line(class_2561.method_43470("  biomes: any or not precalculated").method_27692(class_124.field_1080)));
            return;
        }

        String actionKey = "spawn-biomes:" + nonBlank(detail.getId(), "spawn") + ":" + index;
        boolean expanded = expandedDropdowns.contains(actionKey);
        String label = biomeTags.isEmpty()
            ? "specific biomes"
            : biomeTags.stream().sorted().map(PcInfoPanel::compactResourceName).collect(Collectors.joining(", "));
        lines.add(action(
            class_2561.method_43470("  biomes: ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(expanded ? "[-] " : "[+] ").method_27692(class_124.field_1076))
                .method_10852(class_2561.method_43470(label).method_27692(class_124.field_1080)),
            actionKey
        ));
        if (expanded) {
            for (String biome : expandedBiomes.stream().sorted().toList()) {
                lines.add(line(class_2561.method_43470("    * " + friendlyResourceName(biome, false)).method_27692(class_124.field_1063)));
            }
        }
    }

    /**
     * Conditions, anticonditions and any composite condition all feed one set, so the label does
     * not tell included and excluded biomes apart. The LinkedHashSet keeps first-seen order and
     * drops duplicates before the caller sorts.
     */
    private static Set<String> biomeConditionTokens(SpawnDetail detail) {
        Set<String> biomes = new LinkedHashSet<>();
        collectBiomeConditionTokens(detail.getConditions(), biomes);
        collectBiomeConditionTokens(detail.getAnticonditions(), biomes);
        Object composite = readBean(detail, "compositeCondition");
        if (composite != null) {
            collectBiomeConditionTokens(List.of(composite), biomes);
        }
        return biomes;
    }

    /**
     * An exception or error while resolving valid biomes leaves an empty or partial set.
     */
    private static Set<String> expandedBiomeTokens(SpawnDetail detail) {
        Set<String> biomes = new LinkedHashSet<>();
        try {
            for (class_2960 biome : detail.getValidBiomes()) {
                biomes.add(biome.toString());
            }
        } catch (Throwable ignored) {
            // Valid biomes could not be resolved; keep what was collected.
        }
        return biomes;
    }

    /**
     * Each condition's "biomes" property may be a single registry condition or a collection of
     * them; a null conditions list adds nothing.
     */
    private static void collectBiomeConditionTokens(Collection<?> conditions, Set<String> biomes) {
        if (conditions == null) {
            return;
        }
        for (Object condition : conditions) {
            Object value = readBean(condition, "biomes");
            if (value instanceof Collection<?> collection) {
                for (Object item : collection) {
                    biomes.addAll(registryConditionTokens(item, true));
                }
            } else if (value != null) {
                biomes.addAll(registryConditionTokens(value, true));
            }
        }
    }

    /**
     * Lists non-empty instance fields, inherited ones included, as "display name=value"; a field
     * amount holding 3 becomes "amount=3". Fields named in the fixed list are always skipped.
     */
    private static List<String> reflectedFields(Object object) {
        List<String> values = new ArrayList<>();
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || field.getName().contains("$") || List.of("id", "result", "shedder", "requirements", "learnableMoves", "drops").contains(field.getName())) {
                    continue;
                }
                try {
                    // A field that cannot be made accessible or read is skipped without affecting
                    // the others.
                    field.setAccessible(true);
                    Object value = field.get(object);
                    if (isEmptyObject(value)) {
                        continue;
                    }
                    values.add(displayName(field.getName()) + "=" + describeValue(value));
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // Skip fields that cannot be read.
                }
            }
        }
        return values;
    }

    /**
     * Reads a property by trying public no-arg methods getX, isX and x in that order, then a field
     * declared directly on the runtime class but not its superclasses. For "minLevel" it tries
     * getMinLevel, isMinLevel and minLevel. The first accessor that runs wins even if it returns
     * null, and every failure returns null, so null means either absent or unset.
     */
    private static Object readBean(Object object, String name) {
        if (object == null) {
            return null;
        }
        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String methodName : List.of("get" + suffix, "is" + suffix, name)) {
            try {
                Method method = object.getClass().getMethod(methodName);
                if (method.getParameterCount() != 0) {
                    continue;
                }
                return method.invoke(object);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Try the next accessor shape.
            }
        }
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Tries readBean, then the getter and the named accessor for that axis, then a field of that
     * name anywhere up the class hierarchy, returning the first numeric value; non-numeric results
     * are skipped and the fallback is returned when nothing works.
     */
    private static int widgetCoordinate(Object widget, String name, int fallback) {
        Object value = readBean(widget, name);
        if (value instanceof Number number) {
            return number.intValue();
        }

        String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String methodName : "x".equals(name) ? List.of("get" + suffix, "method_46426") : List.of("get" + suffix, "method_46427")) {
            try {
                Method method = widget.getClass().getMethod(methodName);
                if (method.getParameterCount() != 0) {
                    continue;
                }
                if (method.invoke(widget) instanceof Number numberValue) {
                    return numberValue.intValue();
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Try the next accessor.
            }
        }

        for (Class<?> type = widget.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Object fieldValue = field.get(widget);
                if (fieldValue instanceof Number numberValue) {
                    return numberValue.intValue();
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // Keep walking superclasses.
            }
        }
        return fallback;
    }

    /**
     * Turns any value into short text. Identifiers become friendly names with their id,
     * collections join their described items, and resource tokens found by the deep scan win over
     * name and id properties; the last resort is toString, cut to 67 characters plus "..." when
     * longer than 70. For an Integer 3 nothing matches before toString, so it returns "3".
     */
    private static String describeValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof class_2960 location) {
            return friendlyResourceName(location.toString(), true);
        }
        if (value instanceof Collection<?> collection) {
            return collection.stream().map(PcInfoPanel::describeValue).collect(Collectors.joining(", "));
        }
        String itemPredicate = describeItemPredicate(value);
        if (!itemPredicate.isBlank()) {
            return itemPredicate;
        }
        Object name = readBean(value, "name");
        if (name instanceof String string && !string.isBlank()) {
            return string;
        }
        Object id = readBean(value, "id");
        if (id != null && !id.toString().isBlank()) {
            return id.toString();
        }
        String text = value.toString();
        Set<String> tokens = resourceTokens(text);
        if (!tokens.isEmpty()) {
            return tokens.stream().map(token -> friendlyResourceName(token, true)).collect(Collectors.joining(", "));
        }
        return text.length() > 70 ? text.substring(0, 67) + "..." : text;
    }

    private static class_5250 pokemonTitle(Pokemon pokemon) {
        // The dex number is appended only when the species exposes a numeric one, e.g. " (#25)".
        Object number = readBean(pokemon.getSpecies(), "nationalPokedexNumber");
        String suffix = number instanceof Number n ? " (#" + n.intValue() + ")" : "";
        return pokemon.getSpecies().getTranslatedName().method_27661().method_27693(suffix);
    }

    /**
     * Loads the config on the first render or click; the static flag is never reset, so it loads
     * once.
     */
    private static void ensureConfigLoaded() {
        if (!configLoaded) {
            PcInfoConfig.load();
            configLoaded = true;
        }
    }

    /**
     * Known tick ranges get a name; an unknown key "100-200,300-400" prints as "100-200, 300-400",
     * and a value without a ranges collection is described generically.
     */
    private static String describeTimeRange(Object range) {
        String key = rangeKey(range);
        if (key.isBlank()) {
            return describeValue(range);
        }
        return TIME_RANGES.getOrDefault(key, key.replace(",", ", "));
    }

    /**
     * Tries a name property, then an id, then the toString text; with no resource token in that
     * text the whole string goes through displayName. A null type reads as "unknown".
     */
    private static String describeElementalType(Object type) {
        Object name = readBean(type, "name");
        if (name != null && !name.toString().isBlank()) {
            return displayName(name.toString());
        }
        Object id = readBean(type, "id");
        if (id != null && !id.toString().isBlank()) {
            return compactResourceName(id.toString());
        }
        String text = type == null ? "unknown" : type.toString();
        Set<String> tokens = resourceTokens(text);
        return tokens.isEmpty() ? displayName(text) : compactResourceName(tokens.iterator().next());
    }

    private static String describeMove(Object move) {
        Object name = readBean(move, "name");
        if (name != null && !name.toString().isBlank()) {
            return displayName(name.toString());
        }
        Object id = readBean(move, "id");
        if (id != null && !id.toString().isBlank()) {
            return compactResourceName(id.toString());
        }
        return move == null ? "unknown move" : displayName(move.toString());
    }

    /**
     * Prefers the field-by-field summary, then the original string, then asString, then species;
     * returns blank when none has text, which callers use to fall back or skip the line.
     */
    private static String describePokemonProperties(Object properties) {
        List<String> details = describePokemonPropertyDetails(properties);
        if (!details.isEmpty()) {
            return String.join(", ", details);
        }
        Object original = readBean(properties, "originalString");
        if (original != null && !original.toString().isBlank()) {
            return displayName(original.toString());
        }
        Object asString = readBean(properties, "asString");
        if (asString != null && !asString.toString().isBlank()) {
            return displayName(asString.toString());
        }
        Object species = readBean(properties, "species");
        return species == null || species.toString().isBlank() ? "" : displayName(species.toString());
    }

    /**
     * Each property is added only if non-empty, in a fixed order; a null input gives an empty
     * list.
     */
    private static List<String> describePokemonPropertyDetails(Object properties) {
        List<String> details = new ArrayList<>();
        if (properties == null) {
            return details;
        }
        addPokemonProperty(details, "species", readBean(properties, "species"));
        addPokemonProperty(details, "form", readBean(properties, "form"));
        addPokemonProperty(details, "gender", readBean(properties, "gender"));
        addPokemonProperty(details, "held item", readBean(properties, "heldItem"));
        addPokemonProperty(details, "moves", readBean(properties, "moves"));
        addPokemonProperty(details, "type", readBean(properties, "type"));
        addPokemonProperty(details, "level", readBean(properties, "level"));
        addPokemonProperty(details, "friendship", readBean(properties, "friendship"));
        addPokemonProperty(details, "shiny", readBean(properties, "shiny"));
        return details;
    }

    /**
     * Enum values use their showdownName when they have one. Held items keep resource formatting
     * through formatLooseIdentifier while other values go through displayName; a collection
     * becomes one joined entry.
     */
    private static void addPokemonProperty(List<String> details, String label, Object value) {
        if (isEmptyObject(value)) {
            return;
        }
        if (value instanceof Collection<?> collection) {
            String joined = collection.stream().map(item -> displayName(item.toString())).collect(Collectors.joining(", "));
            if (!joined.isBlank()) {
                details.add(label + ": " + joined);
            }
            return;
        }
        String text = value.toString();
        if (value.getClass().isEnum()) {
            Object showdownName = readBean(value, "showdownName");
            text = showdownName == null ? value.toString() : showdownName.toString();
        }
        if ("held item".equals(label)) {
            text = formatLooseIdentifier(text);
        } else {
            text = displayName(text);
        }
        if (!text.isBlank()) {
            details.add(label + ": " + text);
        }
    }

    /**
     * Compared by exact class name, so subclasses are not recognized.
     */
    private static boolean isPokemonProperties(Object value) {
        return value != null && value.getClass().getName().equals("com.cobblemon.mod.common.api.pokemon.PokemonProperties");
    }

    /**
     * Resource tokens become friendly names with their ids; otherwise both namespaces are stripped
     * and the rest goes through displayName, so a plain "FooBar" becomes "foo bar".
     */
    private static String formatLooseIdentifier(String text) {
        if (text == null || text.isBlank()) {
            return "";
        }
        Set<String> tokens = resourceTokens(text);
        if (!tokens.isEmpty()) {
            return tokens.stream().map(token -> friendlyResourceName(token, true)).collect(Collectors.joining(", "));
        }
        return displayName(text.replace("cobblemon:", "").replace("minecraft:", ""));
    }

    /**
     * Builds the TIME_RANGES key from a ranges collection, so ranges 23460..23999 and 0..12541
     * give "23460-23999,0-12541"; without a ranges collection the key is blank.
     */
    private static String rangeKey(Object value) {
        Object ranges = readBean(value, "ranges");
        if (ranges instanceof Collection<?> collection) {
            return collection.stream()
                .map(range -> readBean(range, "first") + "-" + readBean(range, "last"))
                .collect(Collectors.joining(","));
        }
        return "";
    }

    /**
     * With compactTags each token shows only its path, so "#minecraft:is_ocean" becomes "is
     * ocean"; when no tokens are found the condition is described generically.
     */
    private static String describeRegistryCondition(Object condition, boolean compactTags) {
        Set<String> tokens = registryConditionTokens(condition, compactTags);
        return tokens.isEmpty()
            ? describeValue(condition)
            : tokens.stream().map(token -> compactTags ? compactResourceName(token) : friendlyResourceName(token, true)).collect(Collectors.joining(", "));
    }

    /**
     * Looks for a tag and an identifier first, then scans the object's fields, then its toString;
     * each fallback runs only if the earlier steps found nothing. Tag tokens get a leading "#" so
     * friendlyResourceName can mark them as tags.
     */
    private static Set<String> registryConditionTokens(Object condition, boolean compactTags) {
        Set<String> tokens = new LinkedHashSet<>();
        Object tag = readBean(condition, "tag");
        Object identifier = readBean(condition, "identifier");
        if (tag != null) {
            String token = resourceFromTagKey(tag);
            if (!token.isBlank()) {
                tokens.add("#" + token);
            }
        }
        if (identifier != null) {
            tokens.addAll(resourceTokens(identifier.toString()));
        }
        if (tokens.isEmpty()) {
            collectResourceTokens(condition, tokens, new HashSet<>(), 0);
        }
        if (tokens.isEmpty()) {
            tokens.addAll(resourceTokens(condition.toString()));
        }
        if (compactTags) {
            tokens.removeIf(IGNORED_RESOURCE_TOKENS::contains);
        }
        return tokens;
    }

    /**
     * A tag's location property is used as is; otherwise the first non-ignored token in its text,
     * or blank.
     */
    private static String resourceFromTagKey(Object tag) {
        Object location = readBean(tag, "location");
        if (location == null) {
            Set<String> tokens = resourceTokens(tag.toString());
            return tokens.stream().filter(token -> !IGNORED_RESOURCE_TOKENS.contains(token)).findFirst().orElse("");
        }
        return location.toString();
    }

    /**
     * Collects every identifier reachable inside the value and joins their friendly names,
     * dropping air entries; blank when there are none, which callers read as "not an item".
     */
    private static String describeItemPredicate(Object value) {
        Set<String> tokens = new LinkedHashSet<>();
        collectResourceTokens(value, tokens, new HashSet<>(), 0);
        return tokens.stream()
            .filter(token -> !token.endsWith(":air"))
            .filter(token -> !IGNORED_RESOURCE_TOKENS.contains(token))
            .map(token -> friendlyResourceName(token, true))
            .collect(Collectors.joining(", "));
    }

    /**
     * Recursive scan for identifiers. Strings are matched against the pattern, identifiers taken
     * directly, collections and map keys and values walked, and other objects add their toString
     * tokens and then, unless they are java.* or enum types, the values of their instance fields.
     * Values deeper than level 4 are ignored and the visited set, based on equals and hashCode,
     * stops cycles; only objects that reach the field walk are added to it.
     */
    private static void collectResourceTokens(Object value, Set<String> tokens, Set<Object> visited, int depth) {
        if (value == null || depth > 4 || visited.contains(value)) {
            return;
        }
        if (value instanceof String string) {
            tokens.addAll(resourceTokens(string));
            return;
        }
        if (value instanceof class_2960 location) {
            String token = location.toString();
            if (!IGNORED_RESOURCE_TOKENS.contains(token)) {
                tokens.add(token);
            }
            return;
        }
        if (value instanceof Collection<?> collection) {
            for (Object item : collection) {
                collectResourceTokens(item, tokens, visited, depth + 1);
            }
            return;
        }
        if (value instanceof Map<?, ?> map) {
            for (Object item : map.keySet()) {
                collectResourceTokens(item, tokens, visited, depth + 1);
            }
            for (Object item : map.values()) {
                collectResourceTokens(item, tokens, visited, depth + 1);
            }
            return;
        }

        String text = value.toString();
        tokens.addAll(resourceTokens(text));
        if (value.getClass().getName().startsWith("java.") || value.getClass().isEnum()) {
            return;
        }
        visited.add(value);

        for (Class<?> type = value.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic() || field.getName().contains("$")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    collectResourceTokens(field.get(value), tokens, visited, depth + 1);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // Skip fields that cannot be read.
                }
            }
        }
    }

    /**
     * Lowercases first because the pattern only matches lowercase, so "Biome[Minecraft:Plains]"
     * yields "minecraft:plains". A null text yields an empty set.
     */
    private static Set<String> resourceTokens(String text) {
        Set<String> tokens = new LinkedHashSet<>();
        Matcher matcher = RESOURCE_PATTERN.matcher(text == null ? "" : text.toLowerCase(Locale.ROOT));
        while (matcher.find()) {
            String token = matcher.group();
            if (!IGNORED_RESOURCE_TOKENS.contains(token)) {
                tokens.add(token);
            }
        }
        return tokens;
    }

    /**
     * Drops any "#" and namespace and spaces out the path, so "#cobblemon:nether/is_foo" becomes
     * "nether is foo".
     */
    private static String compactResourceName(String token) {
        if (token == null || token.isBlank()) {
            return "";
        }
        String clean = token.startsWith("#") ? token.substring(1) : token;
        int colon = clean.indexOf(':');
        String path = colon >= 0 ? clean.substring(colon + 1) : clean;
        return compactPathName(path);
    }

    /**
     * Builds a readable label from the path, optionally followed by the full id. For
     * "minecraft:plains" with includeId it gives "plains (minecraft:plains)"; a tag
     * "#minecraft:is_ocean" gets an "s" and a "#" id, giving "is oceans (#minecraft:is_ocean)".
     */
    private static String friendlyResourceName(String token, boolean includeId) {
        if (token == null || token.isBlank()) {
            return "";
        }
        boolean tag = token.startsWith("#");
        String clean = tag ? token.substring(1) : token;
        int colon = clean.indexOf(':');
        String path = colon >= 0 ? clean.substring(colon + 1) : clean;
        String label = displayName(compactPathName(path)
            .replace("hisuibiome", " hisui biome")
            .replace("kalosbiome", " kalos biome")
            .replace("johtobiome", " johto biome")
            .replace("unovabiome", " unova biome")
            .replace("biome", " biome"));
        if (tag) {
            return includeId ? label + "s (#" + clean + ")" : label;
        }
        return includeId ? label + " (" + clean + ")" : label;
    }

    /**
     * Slashes and underscores both become spaces; the two fixed prefixes are removed first.
     */
    private static String compactPathName(String path) {
        String compact = path.replace('/', '_');
        if (compact.startsWith("evolution_vivillon_")) {
            compact = compact.substring("evolution_vivillon_".length());
        } else if (compact.startsWith("evolution_vivillion_")) {
            compact = compact.substring("evolution_vivillion_".length());
        }
        return compact.replace('_', ' ');
    }

    /**
     * Treats null, blank strings, empty collections and Pokemon properties with nothing
     * describable as empty; every other value, zero included, counts as present.
     */
    private static boolean isEmptyObject(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String string) {
            return string.isBlank();
        }
        if (value instanceof Collection<?> collection) {
            return collection.isEmpty();
        }
        if (isPokemonProperties(value)) {
            return describePokemonPropertyDetails(value).isEmpty()
                && (readBean(value, "originalString") == null || readBean(value, "originalString").toString().isBlank())
                && (readBean(value, "asString") == null || readBean(value, "asString").toString().isBlank());
        }
        return false;
    }

    /**
     * Wraps to the given width and draws each piece 10 pixels apart, returning the y for the next
     * line after 2 more pixels; render stacks lines and measures content height through this
     * return value.
     */
    private static int drawWrapped(class_332 graphics, class_327 font, class_2561 component, int x, int y, int width, int color) {
        for (class_5481 formatted : font.method_1728(component, width)) {
            graphics.method_51430(font, formatted, x, y, color, false);
            y += 10;
        }
        return y + 2;
    }

    private static PanelLine line(class_2561 component) {
        return new PanelLine(component, null);
    }

    private static PanelLine action(class_2561 component, String actionKey) {
        return new PanelLine(component, actionKey);
    }

    /**
     * Splits camel case at lower-to-upper boundaries, turns underscores into spaces and
     * lowercases, so "minLevel" gives "min level" and "LevelUp" gives "level up".
     */
    private static String displayName(String raw) {
        return raw
            .replaceAll("([a-z])([A-Z])", "$1 $2")
            .replace('_', ' ')
            .toLowerCase(Locale.ROOT);
    }

    /**
     * Null or blank values become the fallback.
     */
    private static String nonBlank(String value, String fallback) {
        return value == null || value.isBlank() ? fallback : value;
    }

    /**
     * Whole values print without a decimal point, so 10.0 gives "10" while 2.5 stays "2.5".
     */
    private static String trimFloat(float value) {
        if (value == (long) value) {
            return Long.toString((long) value);
        }
        return Float.toString(value);
    }

    /**
     * Runs the supplier and returns the fallback on any Throwable, errors included.
     */
    private static <T> T safe(SupplierWithException<T> supplier, T fallback) {
        try {
            return supplier.get();
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Declaration order sets the tab order from left to right.
     */
    @Environment(EnvType.CLIENT)
    private enum Tab {
        EVOLUTION("Evolution"),
        SPAWNING("Spawns"),
        BREEDING("Breeding");

        private final String label;

        Tab(String label) {
            this.label = label;
        }
    }

    /**
     * A null actionKey marks a line as plain text; a non-null one makes it a dropdown toggle.
     */
    @Environment(EnvType.CLIENT)
    private record PanelLine(class_2561 component, String actionKey) {
    }

    /**
     * Rectangle in unscaled panel coordinates, compared against mouse positions already converted
     * by logicalMouseX and logicalMouseY; its edges are inclusive.
     */
    @Environment(EnvType.CLIENT)
    private record ClickArea(int left, int top, int right, int bottom, String actionKey) {
        private boolean contains(double mouseX, double mouseY) {
            return mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;
        }
    }

    /**
     * Screen position of the panel's top-left corner and the scale applied around that corner.
     */
    @Environment(EnvType.CLIENT)
    private record PanelPlacement(int x, int y, double scale) {
    }

    /**
     * Like a supplier but allowed to throw checked exceptions, so safe can wrap calls that declare
     * them.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    private interface SupplierWithException<T> {
        T get() throws Exception;
    }
}
