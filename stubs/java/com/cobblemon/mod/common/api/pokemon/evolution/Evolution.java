// Stand-in for Cobblemon (not served here): an evolution, as the mod reads it.
package com.cobblemon.mod.common.api.pokemon.evolution;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.requirement.Requirement;

import java.util.Collection;

public interface Evolution {
    PokemonProperties getResult();

    Collection<Requirement> getRequirements();

    boolean getConsumeHeldItem();
}
