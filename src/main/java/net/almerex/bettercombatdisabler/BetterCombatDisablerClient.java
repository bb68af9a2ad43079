/*
 * Runs the client side of the mod. A toggle key is read on each client tick; a press flips the
 * mode held in CombatDisableState, copies it into Better Combat's global ENABLED flag and
 * sweeping-particle setting, sends it to the server and shows an overlay message. On login the
 * mode is reset to the configured default, or to the locked value, and synced the same way. The
 * stored sweeping-particle setting is shared with the config screen, which applies saved changes
 * through updateSweepingParticles.
 */
package net.almerex.bettercombatdisabler;

import net.bettercombat.client.BetterCombatClientMod;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.almerex.bettercombatdisabler.network.ToggleStatePayload;
import org.lwjgl.glfw.GLFW;

public class BetterCombatDisablerClient {
    /**
     * Null until onRegisterKeys has run with a patch present; onClientTick does nothing while it
     * is null.
     */
    public static KeyMapping DISABLE_KEY;
    /**
     * Holds the user's own sweeping-particle setting, read from Better Combat's config the first
     * time a mode is applied; originalCaptured makes that read happen only once.
     */
    private static boolean originalSweepingParticle = false;
    private static boolean originalCaptured = false;

    public static void init(IEventBus modEventBus) {
        modEventBus.addListener(BetterCombatDisablerClient::onRegisterKeys);
        NeoForge.EVENT_BUS.addListener(BetterCombatDisablerClient::onClientTick);
        NeoForge.EVENT_BUS.addListener(BetterCombatDisablerClient::onPlayerLoggedIn);
    }

    private static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        if (BetterCombatDisabler.patchInstance != null) {
            // The patch builds the KeyMapping, bound to K by default; with no patch, no key is
            // registered.
            DISABLE_KEY = BetterCombatDisabler.patchInstance.createKeyMapping(
                    "key.bettercombatdisabler.disable",
                    GLFW.GLFW_KEY_K,
                    "key.categories.bettercombatdisabler"
            );
        }
        if (DISABLE_KEY != null) {
            event.register(DISABLE_KEY);
        }
    }

    /**
     * Particles stay on whenever Better Combat is off, and the captured setting returns when it is
     * on. For example, with a captured false, enabled true gives false and enabled false gives
     * true. Nothing happens while Better Combat's config is null, and the capture waits until the
     * config exists.
     */
    static void updateSweepingParticles(boolean isBetterCombatEnabled) {
        if (BetterCombatClientMod.config != null) {
            if (!originalCaptured) {
                originalSweepingParticle = BetterCombatClientMod.config.isSweepingParticleEnabled;
                originalCaptured = true;
            }
            BetterCombatClientMod.config.isSweepingParticleEnabled = (!isBetterCombatEnabled) || originalSweepingParticle;
        }
    }

    public static void onPlayerLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            // The toggle is reset to DEFAULT_STATE on each login, so a hotkey choice does not
            // carry over to the next session; a lock still overrides it on the read below.
            CombatDisableState.assignInitialState();
            boolean enabled = CombatDisableState.isBetterCombatEnabled(mc.player);
            BetterCombatClientMod.ENABLED = enabled;
            updateSweepingParticles(enabled);

            // A failed send is ignored, because the client mode has already been applied locally.
            try {
                ClientPacketDistributor.sendToServer(new ToggleStatePayload(enabled));
            } catch (Exception ignored) {
            }
        }
    }

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || DISABLE_KEY == null) return;

        // consumeClick takes one queued press, so at most one toggle happens per tick.
        if (DISABLE_KEY.consumeClick()) {
            // While the config is locked, the press is still consumed, but only a red notice is
            // shown and the mode stays the same.
            if (Config.LOCK_STATE.get()) {
                mc.player.sendOverlayMessage(
                        Component.translatable("message.bettercombatdisabler.locked").withStyle(ChatFormatting.RED)
                );
                return;
            }

            // The lock was checked above, so the effective state read here is the toggle flag
            // itself, and nextState is its inverse.
            boolean nextState = !CombatDisableState.isBetterCombatEnabled(mc.player);
            CombatDisableState.setBetterCombatEnabled(mc.player, nextState);
            BetterCombatClientMod.ENABLED = nextState;
            updateSweepingParticles(nextState);

            try {
                ClientPacketDistributor.sendToServer(new ToggleStatePayload(nextState));
            } catch (Exception ignored) {
            }

            // Switching to vanilla restarts the player's attack-strength cooldown.
            if (!nextState) {
                mc.player.resetAttackStrengthTicker();
            }

            Component modeName = nextState
                    ? Component.translatable("config.bettercombatdisabler.value.bettercombat").withStyle(ChatFormatting.AQUA)
                    : Component.translatable("config.bettercombatdisabler.value.vanilla").withStyle(ChatFormatting.GOLD);

            mc.player.sendOverlayMessage(
                    Component.translatable("message.bettercombatdisabler.status", modeName)
            );
        }
    }
}
