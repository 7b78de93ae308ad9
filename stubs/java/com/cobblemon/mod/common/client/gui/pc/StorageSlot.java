// Stand-in for Cobblemon (not served here): one slot of the PC's storage grid, empty or holding a Pokemon.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_332;

public class StorageSlot {
    private final int x;
    private final int y;
    private final int size;
    private final Pokemon pokemon;

    public StorageSlot(int x, int y, int size, Pokemon pokemon) {
        this.x = x;
        this.y = y;
        this.size = size;
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
    }

    /** renderWidget */
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        int color = pokemon == null ? 0xFF2C3B46 : isHovered(mouseX, mouseY) ? 0xFF6A8FA3 : 0xFF4A6677;
        graphics.method_25294(x + 1, y + 1, x + size - 1, y + size - 1, color);
    }

    /** The slot's rectangle and its Pokemon, or "empty". */
    @Override
    public String toString() {
        return x + " " + y + " " + (x + size) + " " + (y + size) + " " + (pokemon == null ? "empty" : pokemon.getSpecies().getName());
    }
}
