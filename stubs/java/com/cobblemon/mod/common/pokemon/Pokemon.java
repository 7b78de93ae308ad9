// Stand-in for Cobblemon (not served here): a Pokemon, reduced to its species and form.
package com.cobblemon.mod.common.pokemon;

public final class Pokemon {
    private final Species species;

    public Pokemon(Species species) {
        this.species = species;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return species.getStandardForm();
    }
}
