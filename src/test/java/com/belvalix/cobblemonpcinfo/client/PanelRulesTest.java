/*
 * Unit tests that call PcInfoPanel's private static helpers by reflection. The small records below
 * imitate, by record component name, the shapes of what the panel reads. Each test checks the
 * exact string or placement a helper returns for hand-built input.
 */
package com.belvalix.cobblemonpcinfo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

/** The rules the panel's rows and placement rest on, called as the panel calls them. */
class PanelRulesTest {
    record Range(int first, int last) {
    }

    record TimeRange(List<Range> ranges) {
    }

    record Tag(class_2960 location) {
    }

    record Condition(Tag tag) {
    }

    record Conditions(List<Condition> biomes) {
    }

    record Move(String name) {
    }

    /**
     * Integer rather than int, so a null level can be passed; it prints as "unknown".
     */
    record LevelRequirement(Integer minLevel) implements Requirement {
    }

    record BiomeRequirement(Condition biomeCondition, Condition biomeAnticondition) implements Requirement {
    }

    record UseMoveRequirement(Move move, int amount) implements Requirement {
    }

    /**
     * Of its three components only ratio shows up in the row, while id and learnableMoves are left
     * out.
     */
    record AttackDefenceRatioRequirement(String id, String ratio, List<String> learnableMoves) implements Requirement {
    }

    record WeatherRequirement(String weather) implements Requirement {
    }

    private static Object call(String name, Object... args) throws Exception {
        // Matches by name and argument count only, then invokes with a null receiver, so only
        // static methods can be called this way.
        Method method = Arrays.stream(PcInfoPanel.class.getDeclaredMethods())
            .filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length).findFirst().orElseThrow();
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    private static Condition tag(String id) {
        return new Condition(new Tag(class_2960.method_60654(id)));
    }

    @Test
    void timeOfDayIsNamedOnlyByItsExactKey() throws Exception {
        assertEquals("day time", call("describeTimeRange", new TimeRange(List.of(new Range(23460, 23999), new Range(0, 12541)))));
        assertEquals("night time", call("describeTimeRange", new TimeRange(List.of(new Range(12542, 23459)))));
        // The same two day pieces in reversed order are not recognised and print as raw ranges
        // joined by a comma.
        assertEquals("0-12541, 23460-23999", call("describeTimeRange", new TimeRange(List.of(new Range(0, 12541), new Range(23460, 23999)))));
    }

    @Test
    void requirementRowsByKindWithTheGenericFallback() throws Exception {
        assertEquals("level: unknown", call("describeRequirement", new LevelRequirement(null)));
        assertEquals("biome: is forest, not biome: is taiga",
            call("describeRequirement", new BiomeRequirement(tag("cobblemon:is_forest"), tag("minecraft:is_taiga"))));
        // The camel-case move name "quickAttack" becomes "quick attack".
        assertEquals("use quick attack 3 time(s)", call("describeRequirement", new UseMoveRequirement(new Move("quickAttack"), 3)));
        assertEquals("attack defence ratio: ratio=attack_higher",
            call("describeRequirement", new AttackDefenceRatioRequirement("skipped", "attack_higher", List.of("skipped"))));
        // A blank weather value leaves only the bare kind.
        assertEquals("weather", call("describeRequirement", new WeatherRequirement(" ")));
    }

    @Test
    void resourceAndTagNames() throws Exception {
        assertEquals("is forests (#cobblemon:is_forest)", call("friendlyResourceName", "#cobblemon:is_forest", true));
        assertEquals("flower forest", call("friendlyResourceName", "minecraft:flower_forest", false));
        assertEquals("meadow", call("compactResourceName", "cobblemon:evolution_vivillon_meadow"));
        assertEquals("has structure village plains", call("compactResourceName", "#minecraft:has_structure/village_plains"));
    }

    @Test
    void biomeTokensComeFromConditionsAndAnticonditions() throws Exception {
        // Properties and level range are null, since only the conditions and anticonditions are
        // read.
        PokemonSpawnDetail detail = new PokemonSpawnDetail("id", "common", "grounded", 1.0F, null, null);
        detail.getConditions().add(new Conditions(List.of(tag("cobblemon:is_plains"))));
        detail.getAnticonditions().add(new Conditions(List.of(tag("minecraft:is_ocean"))));
        // Tags from both lists come back '#'-prefixed in one set, with no mark of which side each
        // came from.
        assertEquals(Set.of("#cobblemon:is_plains", "#minecraft:is_ocean"), call("biomeConditionTokens", detail));
    }

    @Test
    void placementPrefersTheRightAndScalesOnNarrowScreens() throws Exception {
        // At width 960 the panel sits at x 660 at full scale, while the 400-wide case gives scale
        // 0.35.
        assertEquals("PanelPlacement[x=660, y=194, scale=1.0]", call("panelPlacement", 960, 305, 194, 349).toString());
        assertEquals("PanelPlacement[x=46, y=0, scale=1.0]", call("panelPlacement", 500, 250, 0, 100).toString());
        assertEquals("PanelPlacement[x=326, y=74, scale=0.35]", call("panelPlacement", 400, 25, 74, 349).toString());
    }
}
