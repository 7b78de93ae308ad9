/*
 * Builds the example's game state by writing into shared singletons. register() puts each species,
 * with its egg groups, into the PokemonSpecies registry and attaches evolutions to the standard
 * forms. It then links each result back to its pre-evolution, adds three entries to the world
 * spawn pool and returns the PC box. The helpers species, evolve and spawn write straight into
 * those singletons, so register must run before the PC screen reads them. Everything below
 * register only declares the value shapes those calls pass in.
 */
package example;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;
import com.cobblemon.mod.common.api.spawning.CobblemonSpawnPools;
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail;
import com.cobblemon.mod.common.pokemon.EggGroup;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;

/**
 * The example's Pokemon, filled in as the game and Cobblemon would: species with their evolutions and egg
 * groups, one client spawn pool and one PC box. Cobblemon's concrete evolution, requirement and condition
 * classes, which the panel knows only by simple name and bean properties, are declared below with just the
 * properties it reads.
 */
final class ExampleData {
    /**
     * DAY is two pieces listed in this exact order. The panel names a time range "day time" only
     * on an exact match, so listing 0-12541 first would print the raw "0-12541, 23460-23999"
     * instead.
     */
    private static final TimeRange DAY = new TimeRange(List.of(new IntRange(23460, 23999), new IntRange(0, 12541)));
    private static final TimeRange NIGHT = new TimeRange(List.of(new IntRange(12542, 23459)));

    private ExampleData() {
    }

    /** Registers everything and returns the PC box: Ivysaur, Eevee, an empty slot, Mewtwo. */
    static List<Pokemon> register() {
        Species bulbasaur = species("bulbasaur", 1, "monster", "plant");
        Species ivysaur = species("ivysaur", 2, "plant", "monster");
        Species venusaur = species("venusaur", 3, "plant", "monster");
        evolve(bulbasaur, new LevelUpEvolution("ivysaur", false, new LevelRequirement(16)));
        evolve(ivysaur, new LevelUpEvolution("venusaur", false, new LevelRequirement(32)));
        // Forward links live in each form's evolution list and backward links in setPreEvolution.
        // Both are needed so that hovering Ivysaur can show the chain from Bulbasaur through
        // Venusaur.
        ivysaur.setPreEvolution(bulbasaur.getStandardForm());
        venusaur.setPreEvolution(ivysaur.getStandardForm());

        Species eevee = species("eevee", 133, "field");
        // Eevee's seven evolutions between them produce every kind of evolution row the evolution
        // tab test looks for: item interaction, trade, held item, friendship with day and with
        // night, biome and move type.
        evolve(eevee, new ItemInteractionEvolution("vaporeon", new ItemPredicate(id("cobblemon:water_stone"))));
        evolve(eevee, new TradeEvolution("jolteon", new PokemonProperties().setSpecies("shelmet")));
        // Flareon is the only evolution built with consumeHeldItem true, so it alone yields the
        // "consumes held item" row.
        evolve(eevee, new LevelUpEvolution("flareon", true, new HeldItemRequirement(new ItemPredicate(id("minecraft:blaze_powder")))));
        evolve(eevee, new LevelUpEvolution("espeon", false, new FriendshipRequirement(160), new TimeRangeRequirement(DAY)));
        evolve(eevee, new LevelUpEvolution("umbreon", false, new FriendshipRequirement(160), new TimeRangeRequirement(NIGHT)));
        // The anticondition is left null, so only the positive biome condition exists to be
        // described.
        evolve(eevee, new LevelUpEvolution("leafeon", false, new BiomeRequirement(new BiomeCondition(new TagKey(id("cobblemon:is_forest"))), null)));
        evolve(eevee, new LevelUpEvolution("sylveon", false, new FriendshipRequirement(160), new MoveTypeRequirement(new ElementalType("Fairy"))));
        // Evolutions name their results only by species string. These seven species are registered
        // separately, and each is pointed back at Eevee's standard form.
        for (Species evolution : List.of(species("vaporeon", 134, "field"), species("jolteon", 135, "field"), species("flareon", 136, "field"),
            species("espeon", 196, "field"), species("umbreon", 197, "field"), species("leafeon", 470, "field"), species("sylveon", 700, "field"))) {
            evolution.setPreEvolution(eevee.getStandardForm());
        }
        // No evolution, no spawn entry and no egg group.
        Species mewtwo = species("mewtwo", 150);

        // A single SpawningCondition holding one biome tag. Its tag is what the spawns tab shows
        // as "is plains".
        List<Object> grassland = List.of(new SpawningCondition(List.of(new BiomeCondition(new TagKey(id("cobblemon:is_plains"))))));
        // The valid biomes are added in this order, but the spawns tab lists them as meadow,
        // plains, sunflower plains.
        spawn("eevee-plains", "common", "grounded", 9.0F, "eevee", 5, 30, grassland, "minecraft:plains", "minecraft:sunflower_plains", "minecraft:meadow");
        spawn("eevee-village", "uncommon", "grounded", 2.5F, "eevee", 10, 25,
            List.of(new SpawningCondition(List.of(new BiomeCondition(new TagKey(id("minecraft:has_structure/village_plains")))))), "minecraft:plains");
        // This species string carries a namespace, while the Eevee entries use the bare name, so
        // the pool holds both spellings.
        spawn("ivysaur-forest", "rare", "grounded", 1.0F, "cobblemon:ivysaur", 16, 32,
            List.of(new SpawningCondition(List.of(new BiomeCondition(new TagKey(id("cobblemon:is_forest")))))), "minecraft:forest", "minecraft:birch_forest");

        // Arrays.asList is used because List.of rejects null elements, and the null here is the
        // empty third slot. The order must match the slot coordinates PanelJobsTest hovers.
        return Arrays.asList(new Pokemon(ivysaur), new Pokemon(eevee), null, new Pokemon(mewtwo));
    }

    private static class_2960 id(String id) {
        return class_2960.method_60654(id);
    }

    private static Species species(String path, int dex, String... eggGroups) {
        // The display name is the path with its first letter upper-cased, so "bulbasaur" becomes
        // "Bulbasaur". An empty path would throw from charAt(0).
        Species species = new Species(id("cobblemon:" + path), Character.toUpperCase(path.charAt(0)) + path.substring(1), dex);
        // Groups are added in the order given, so Ivysaur stores "plant" before "monster". With
        // none given, as for Mewtwo, the list stays empty.
        for (String group : eggGroups) {
            species.getStandardForm().getEggGroups().add(new EggGroup(group));
        }
        // The species is registered under its cobblemon: identifier. Registering the same path
        // again replaces the earlier entry in this registry.
        PokemonSpecies.INSTANCE.register(species);
        return species;
    }

    private static void evolve(Species species, Evolution evolution) {
        // Appends to the standard form's list, so the order of evolve calls is the order of the
        // evolutions.
        species.getStandardForm().getEvolutions().add(evolution);
    }

    private static void spawn(String id, String bucket, String position, float weight, String species, int minLevel, int maxLevel,
                              List<Object> conditions, String... validBiomes) {
        // The species string goes in unchanged, with no namespace added.
        PokemonSpawnDetail detail = new PokemonSpawnDetail(id, bucket, position, weight, new PokemonProperties().setSpecies(species),
            new PokemonSpawnDetail.LevelRange(minLevel, maxLevel));
        detail.getConditions().addAll(conditions);
        for (String biome : validBiomes) {
            detail.getValidBiomes().add(id(biome));
        }
        // Entries land in the pool in call order, which is why eevee-plains is the first entry
        // under Eevee.
        CobblemonSpawnPools.INSTANCE.getWORLD_SPAWN_POOL().add(detail);
    }

    /**
     * Holds the three values every evolution exposes through the Evolution interface. Subclasses
     * differ only in their class and an optional requiredContext.
     */
    public abstract static class EvolutionBase implements Evolution {
        private final PokemonProperties result;
        private final List<Requirement> requirements;
        private final boolean consumeHeldItem;

        EvolutionBase(String result, boolean consumeHeldItem, Requirement... requirements) {
            // The result is a species name wrapped in PokemonProperties, with no other property
            // set.
            this.result = new PokemonProperties().setSpecies(result);
            this.consumeHeldItem = consumeHeldItem;
            // List.of copies the varargs into an unmodifiable list and throws on a null element,
            // so every requirement passed must be non-null. Passing none gives an empty list.
            this.requirements = List.of(requirements);
        }

        @Override
        public PokemonProperties getResult() {
            return result;
        }

        @Override
        public List<Requirement> getRequirements() {
            return requirements;
        }

        @Override
        public boolean getConsumeHeldItem() {
            return consumeHeldItem;
        }
    }

    public static final class LevelUpEvolution extends EvolutionBase {
        LevelUpEvolution(String result, boolean consumeHeldItem, Requirement... requirements) {
            super(result, consumeHeldItem, requirements);
        }
    }

    public static final class ItemInteractionEvolution extends EvolutionBase {
        /**
         * The item the player must use. The superclass gets no requirements, so this evolution's
         * requirement list is empty.
         */
        private final ItemPredicate requiredContext;

        ItemInteractionEvolution(String result, ItemPredicate requiredContext) {
            super(result, false);
            this.requiredContext = requiredContext;
        }

        public ItemPredicate getRequiredContext() {
            return requiredContext;
        }
    }

    public static final class TradeEvolution extends EvolutionBase {
        /**
         * The properties of the trade partner, which for jolteon is a bare species.
         */
        private final PokemonProperties requiredContext;

        TradeEvolution(String result, PokemonProperties requiredContext) {
            super(result, false);
            this.requiredContext = requiredContext;
        }

        public PokemonProperties getRequiredContext() {
            return requiredContext;
        }
    }

    public record LevelRequirement(int minLevel) implements Requirement {
    }

    public record FriendshipRequirement(int amount) implements Requirement {
    }

    public record TimeRangeRequirement(TimeRange range) implements Requirement {
    }

    /**
     * Either side may be null, as leafeon's anticondition is.
     */
    public record BiomeRequirement(BiomeCondition biomeCondition, BiomeCondition biomeAnticondition) implements Requirement {
    }

    public record MoveTypeRequirement(ElementalType type) implements Requirement {
    }

    public record HeldItemRequirement(ItemPredicate itemCondition) implements Requirement {
    }

    public record IntRange(int first, int last) {
    }

    public record TimeRange(List<IntRange> ranges) {
    }

    public record ElementalType(String name) {
    }

    public record ItemPredicate(class_2960 item) {
    }

    public record TagKey(class_2960 location) {
    }

    public record BiomeCondition(TagKey tag) {
    }

    /**
     * Each BiomeCondition in this list wraps one biome tag.
     */
    public record SpawningCondition(List<BiomeCondition> biomes) {
    }
}
