/*
 * Hooks the start of the PC screen's drag and scroll handlers, under both method names, with
 * require = 0 so loading still works if a target is absent. Until the screen's storageWidget field
 * is set, both events return false and the screen's own handler is skipped. After that the info
 * panel gets each event first, and when it handles one, true is returned and the screen never sees
 * it.
 */
package com.belvalix.cobblemonpcinfo.mixin;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.belvalix.cobblemonpcinfo.client.PcInfoPanel;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = PCGUI.class, remap = false)
public abstract class PCGUIMixin {
    @Inject(method = {"mouseDragged", "method_25403"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblemonPcInfo$ignoreEarlyDrag(double mouseX, double mouseY, int button, double deltaX, double deltaY, CallbackInfoReturnable<Boolean> cir) {
        if (!cobblemonPcInfo$hasStorageWidget()) {
            cir.setReturnValue(false);
        } else if (PcInfoPanel.drag(mouseX, mouseY, button)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = {"mouseScrolled", "method_25401"}, at = @At("HEAD"), cancellable = true, require = 0)
    private void cobblemonPcInfo$ignoreEarlyScroll(double mouseX, double mouseY, double amount, double verticalAmount, CallbackInfoReturnable<Boolean> cir) {
        if (!cobblemonPcInfo$hasStorageWidget()) {
            cir.setReturnValue(false);
        } else if (PcInfoPanel.scroll(mouseX, mouseY, verticalAmount)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * The private field is read by reflection on every call; if it cannot be found or read, the
     * widget is assumed present so that events still go through.
     */
    private boolean cobblemonPcInfo$hasStorageWidget() {
        try {
            Field field = PCGUI.class.getDeclaredField("storageWidget");
            field.setAccessible(true);
            return field.get(this) != null;
        } catch (ReflectiveOperationException ignored) {
            return true;
        }
    }
}
