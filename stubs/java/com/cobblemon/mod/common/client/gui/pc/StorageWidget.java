// Stand-in for Cobblemon (not served here): the PC's storage grid, six slots a row, five rows.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

/**
 * Builds thirty 25-pixel slots, six a row, filled from the box in order and empty past its end;
 * draws the 150 by 125 grid first and claims clicks inside it.
 */
public class StorageWidget {
    private static final int COLUMNS = 6;
    private static final int ROWS = 5;
    private static final int SLOT_SIZE = 25;
    private final int x;
    private final int y;
    private final List<StorageSlot> slots = new ArrayList<>();

    public StorageWidget(int x, int y, List<Pokemon> box) {
        this.x = x;
        this.y = y;
        for (int i = 0; i < COLUMNS * ROWS; i++) {
            Pokemon pokemon = i < box.size() ? box.get(i) : null;
            slots.add(new StorageSlot(x + i % COLUMNS * SLOT_SIZE, y + i / COLUMNS * SLOT_SIZE, SLOT_SIZE, pokemon));
        }
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    public List<StorageSlot> getSlots() {
        return slots;
    }

    /** renderWidget: the grid, then each slot. */
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(x, y, x + COLUMNS * SLOT_SIZE, y + ROWS * SLOT_SIZE, 0xFF22303A);
        for (StorageSlot slot : slots) {
            slot.method_48579(graphics, mouseX, mouseY, delta);
        }
    }

    /** mouseClicked: a click on the grid is the widget's. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return isMouseOver(mouseX, mouseY);
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + COLUMNS * SLOT_SIZE && mouseY >= y && mouseY < y + ROWS * SLOT_SIZE;
    }
}
