package com.belvalix.cobblemonpcinfo;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;

import java.util.List;

/** A game main that drags and scrolls on the PC screen before the screen is set up. */
public final class EarlyInput {
    private EarlyInput() {
    }

    public static void main(String[] args) {
        PCGUI gui = new PCGUI(List.of());
        System.out.println("drag handled: " + gui.method_25403(10, 10, 0, 1, 1));
        System.out.println("scroll handled: " + gui.method_25401(10, 10, 0, -1));
    }
}
