// Stand-in for Cobblemon (not served here): the species registry, filled by whoever plays the game's part.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private final Map<class_2960, Species> species = new HashMap<>();

    private PokemonSpecies() {
    }

    public Species getByIdentifier(class_2960 id) {
        return species.get(id);
    }

    public void register(Species value) {
        species.put(value.getResourceIdentifier(), value);
    }
}
