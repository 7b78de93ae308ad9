package com.belvalix.cobblemonpcinfo;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class CobblemonPcInfoClient implements ClientModInitializer {
    public static final String MOD_ID = "cobblemon_pc_info";

    /**
     * Nothing to set up here; the mixins hook the PC screen directly.
     */
    @Override
    public void onInitializeClient() {
    }
}
