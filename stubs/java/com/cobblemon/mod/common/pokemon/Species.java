// Stand-in for Cobblemon (not served here): a species with its standard form and its pre-evolution.
package com.cobblemon.mod.common.pokemon;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public final class Species {
    private final class_2960 resourceIdentifier;
    private final String name;
    private final int nationalPokedexNumber;
    private final FormData standardForm = new FormData(this);
    private FormData preEvolution;

    public Species(class_2960 resourceIdentifier, String name, int nationalPokedexNumber) {
        this.resourceIdentifier = resourceIdentifier;
        this.name = name;
        this.nationalPokedexNumber = nationalPokedexNumber;
    }

    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String getName() {
        return name;
    }

    /** No language files here, so the translation is the name itself. */
    public class_5250 getTranslatedName() {
        return class_2561.method_43470(name);
    }

    public int getNationalPokedexNumber() {
        return nationalPokedexNumber;
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    public FormData getPreEvolution() {
        return preEvolution;
    }

    public void setPreEvolution(FormData preEvolution) {
        this.preEvolution = preEvolution;
    }
}
