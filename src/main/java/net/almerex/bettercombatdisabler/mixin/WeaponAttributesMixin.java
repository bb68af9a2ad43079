package net.almerex.bettercombatdisabler.mixin;

import net.bettercombat.api.WeaponAttributes;
import net.bettercombat.client.BetterCombatClientMod;
import net.minecraft.client.Minecraft;
import net.almerex.bettercombatdisabler.Config;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin into Better Combat's {@link WeaponAttributes} to suppress weapon poses
 * on the client when Better Combat is disabled.
 */
@Mixin(value = WeaponAttributes.class, remap = false)
public class WeaponAttributesMixin {

    /**
     * Returns false when no world or local player is loaded, so poses pass through on menus.
     * Hiding also requires the animations option and Better Combat being off on the client.
     */
    private boolean shouldHidePoses() {
        if (Minecraft.getInstance().level == null || Minecraft.getInstance().player == null) return false;
        if (!Config.DISABLE_ANIMATIONS.get()) return false;
        return !BetterCombatClientMod.ENABLED;
    }

    @Inject(method = "pose", at = @At("HEAD"), cancellable = true)
    private void onGetPose(CallbackInfoReturnable<String> cir) {
        // Setting a return value at HEAD skips the original pose() body entirely.
        if (shouldHidePoses()) cir.setReturnValue(null);
    }

    @Inject(method = "offHandPose", at = @At("HEAD"), cancellable = true)
    private void onGetOffHandPose(CallbackInfoReturnable<String> cir) {
        if (shouldHidePoses()) cir.setReturnValue(null);
    }

    @Inject(method = "isTwoHanded", at = @At("HEAD"), cancellable = true)
    private void onIsTwoHanded(CallbackInfoReturnable<Boolean> cir) {
        // Only override when BC is disabled in a world, otherwise fall through to the original
        if (Minecraft.getInstance().level != null && !BetterCombatClientMod.ENABLED) {
            // Unlike the pose hooks, this ignores the animations option and the player check. Any
            // loaded world with Better Combat off reports every weapon as one-handed.
            cir.setReturnValue(false);
        }
    }
}
