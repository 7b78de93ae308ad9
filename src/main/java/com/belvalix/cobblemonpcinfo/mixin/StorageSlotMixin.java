/*
 * Runs after each storage slot draws itself and passes the Pokémon under the mouse to the info
 * panel. Empty slots and slots the cursor is not over report nothing.
 */
package com.belvalix.cobblemonpcinfo.mixin;

import com.cobblemon.mod.common.client.gui.pc.StorageSlot;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.belvalix.cobblemonpcinfo.client.PcInfoPanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = StorageSlot.class, remap = false)
public abstract class StorageSlotMixin {
    @Inject(method = {"renderWidget", "method_48579"}, at = @At("TAIL"), require = 0)
    private void cobblemonPcInfo$trackHoveredPokemon(
        class_332 graphics,
        int mouseX,
        int mouseY,
        float delta,
        CallbackInfo ci
    ) {
        // The cast goes through Object because the mixin class is not declared as a StorageSlot
        // type at compile time, so a direct cast would not compile.
        StorageSlot slot = (StorageSlot) (Object) this;
        Pokemon pokemon = slot.getPokemon();
        if (pokemon == null || !slot.isHovered(mouseX, mouseY)) {
            return;
        }

        PcInfoPanel.inspect(pokemon);
    }
}
