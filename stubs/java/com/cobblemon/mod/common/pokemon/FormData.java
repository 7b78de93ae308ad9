// Stand-in for Cobblemon (not served here): a form of a species, with its evolutions and egg groups.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.evolution.Evolution;

import java.util.ArrayList;
import java.util.List;

public final class FormData {
    private final Species species;
    private final List<Evolution> evolutions = new ArrayList<>();
    private final List<EggGroup> eggGroups = new ArrayList<>();

    FormData(Species species) {
        this.species = species;
    }

    public Species getSpecies() {
        return species;
    }

    public List<Evolution> getEvolutions() {
        return evolutions;
    }

    public List<EggGroup> getEggGroups() {
        return eggGroups;
    }
}
