// Stand-in for Cobblemon (not served here): a description of a Pokemon by the properties that are set. Only the
// species is ever set here; the panel finds no other property and reads it as unset.
package com.cobblemon.mod.common.api.pokemon;

public final class PokemonProperties {
    private String species;

    public String getSpecies() {
        return species;
    }

    public PokemonProperties setSpecies(String species) {
        this.species = species;
        return this;
    }

    /** The properties that are set joined by separator: here the species alone, or nothing. */
    public String asString(String separator) {
        return species == null ? "" : species;
    }
}
