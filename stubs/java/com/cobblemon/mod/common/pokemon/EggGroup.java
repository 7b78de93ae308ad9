// Stand-in for Cobblemon (not served here): an egg group, known by its showdown id.
package com.cobblemon.mod.common.pokemon;

public record EggGroup(String showdownID) {
    public String getShowdownID() {
        return showdownID;
    }
}
