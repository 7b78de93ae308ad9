/*
 * Hooks the start and end of the storage widget's render: the start calls beginFrame, and the end
 * draws the panel with the Pokémon the panel holds at that point. Left clicks (button 0) go to the
 * panel first, and when it handles one, true is returned and the widget's own click code is
 * skipped. Clicks with other buttons pass straight through.
 */
package com.belvalix.cobblemonpcinfo.mixin;

import com.cobblemon.mod.common.client.gui.pc.StorageWidget;
import com.belvalix.cobblemonpcinfo.client.PcInfoPanel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = StorageWidget.class, remap = false)
public abstract class StorageWidgetMixin {
    @Inject(method = {"renderWidget", "method_48579"}, at = @At("HEAD"), require = 0)
    private void cobblemonPcInfo$beginPanelFrame(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        PcInfoPanel.beginFrame();
    }

    @Inject(method = {"renderWidget", "method_48579"}, at = @At("TAIL"), require = 0)
    private void cobblemonPcInfo$renderPanel(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        StorageWidget widget = (StorageWidget) (Object) this;
        // The Pokémon is read at the end of the render, so it reflects any inspect call made while
        // the widget was drawing.
        PcInfoPanel.render(graphics, widget, PcInfoPanel.currentPokemon(), mouseX, mouseY);
    }

    @Inject(method = {"mouseClicked", "method_25402"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblemonPcInfo$handlePanelClick(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        if (button == 0 && PcInfoPanel.click(mouseX, mouseY)) {
            cir.setReturnValue(true);
        }
    }
}
