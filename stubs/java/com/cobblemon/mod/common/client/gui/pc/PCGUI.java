// Stand-in for Cobblemon (not served here): the PC screen, a centred PC holding one box in its storage
// widget. Its own drag and wheel handlers are the PC's: it claims the input over its box.
package com.cobblemon.mod.common.client.gui.pc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_332;

public class PCGUI {
    private static final int BASE_WIDTH = 349;
    private static final int BASE_HEIGHT = 205;
    private static final int STORAGE_OFFSET_X = 85;
    private static final int STORAGE_OFFSET_Y = 27;
    private final List<Pokemon> box;
    private StorageWidget storageWidget;
    private int x;
    private int y;

    public PCGUI(List<Pokemon> box) {
        this.box = box;
    }

    /** Sets the screen up for a window of this scaled size, as the game does when the screen opens. */
    public void init(int width, int height) {
        x = (width - BASE_WIDTH) / 2;
        y = (height - BASE_HEIGHT) / 2;
        storageWidget = new StorageWidget(x + STORAGE_OFFSET_X, y + STORAGE_OFFSET_Y, box);
    }

    public StorageWidget getStorageWidget() {
        return storageWidget;
    }

    public void render(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(x, y, x + BASE_WIDTH, y + BASE_HEIGHT, 0xFF3B4A57);
        storageWidget.method_48579(graphics, mouseX, mouseY, delta);
    }

    /** mouseClicked: passed on to the storage widget. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return storageWidget.method_25402(mouseX, mouseY, button);
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return storageWidget.isMouseOver(mouseX, mouseY);
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return storageWidget.isMouseOver(mouseX, mouseY);
    }
}
