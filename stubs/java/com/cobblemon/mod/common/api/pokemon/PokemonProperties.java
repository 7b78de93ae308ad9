// Stand-in for Cobblemon (not served here): a description of a Pokemon by the properties that are set. The panel
// reads every property; only the species is set here, the others stay unset.
package com.cobblemon.mod.common.api.pokemon;

import java.util.ArrayList;
import java.util.List;

public final class PokemonProperties {
    private String species;
    private String form;
    private String gender;
    private String heldItem;
    private List<String> moves;
    private String type;
    private Integer level;
    private Integer friendship;
    private Boolean shiny;
    private String originalString;

    public String getSpecies() {
        return species;
    }

    public PokemonProperties setSpecies(String species) {
        this.species = species;
        return this;
    }

    public String getForm() {
        return form;
    }

    public String getGender() {
        return gender;
    }

    public String getHeldItem() {
        return heldItem;
    }

    public List<String> getMoves() {
        return moves;
    }

    public String getType() {
        return type;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getFriendship() {
        return friendship;
    }

    public Boolean getShiny() {
        return shiny;
    }

    /** The text these properties were read from, if any. */
    public String getOriginalString() {
        return originalString;
    }

    /** The properties that are set, the species first, then key=value, joined by separator. */
    public String asString(String separator) {
        List<String> parts = new ArrayList<>();
        if (species != null) {
            parts.add(species);
        }
        add(parts, "form", form);
        add(parts, "gender", gender);
        add(parts, "held_item", heldItem);
        add(parts, "moves", moves == null ? null : String.join(",", moves));
        add(parts, "type", type);
        add(parts, "level", level);
        add(parts, "friendship", friendship);
        add(parts, "shiny", shiny);
        return String.join(separator, parts);
    }

    private static void add(List<String> parts, String key, Object value) {
        if (value != null) {
            parts.add(key + "=" + value);
        }
    }
}
