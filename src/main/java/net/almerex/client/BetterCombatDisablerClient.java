/*
 * Registers a keybinding, with K as the default key, and checks it at the end of every client
 * tick. A press flips Better Combat's global ENABLED flag and writes the same value into
 * CombatDisableState, unless the config lock is on, in which case a red "locked" message is sent
 * instead. On joining a world, the stored toggle is reset to the configured default and ENABLED is
 * recomputed from it. CombatDisableState and ENABLED are always written together so they stay in
 * step.
 */
package net.almerex.client;

import net.bettercombat.client.BetterCombatClientMod;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BetterCombatDisablerClient implements ClientModInitializer {
    /**
     * Public static so the tick handler can reach it; it stays null until onInitializeClient runs,
     * which is why the tick checks for null.
     */
    public static class_304 DISABLE_KEY;

    @Override
    public void onInitializeClient() {
        DISABLE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.bettercombatdisabler.disable",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_K,
                "key.categories.bettercombatdisabler"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(BetterCombatDisablerClient::onClientTick);

        // Assign initial state on join
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(() -> {
            // Runs on the client thread through execute, so every join starts from
            // Config.defaultState regardless of toggles made in the previous session.
            CombatDisableState.assignInitialState();

            // If the player (field_1724) is still null, ENABLED keeps whatever value it had before.
            if (client.field_1724 != null) {
                BetterCombatClientMod.ENABLED = CombatDisableState.isBetterCombatEnabled(client.field_1724);
            }
        }));
    }

    public static void onClientTick(class_310 mc) {
        // Ticks with no player or no binding yet do nothing.
        if (mc.field_1724 == null) return;
        if (DISABLE_KEY == null) return;

        // Checked once per tick; with the lock on, a press only produces the message and leaves
        // both states untouched.
        if (DISABLE_KEY.method_1436()) {
            if (Config.lockState) {
                mc.field_1724.method_7353(class_2561.method_43471("message.bettercombatdisabler.locked").method_27692(class_124.field_1061), true);
                return;
            }

            // Derived from ENABLED rather than the stored toggle: if ENABLED is true, nextState is
            // false, which is stored and then applied.
            boolean nextState = !BetterCombatClientMod.ENABLED;
            CombatDisableState.setBetterCombatEnabled(mc.field_1724, nextState);
            BetterCombatClientMod.ENABLED = nextState;

            // These keys and colours match the config screen's formatter, so the status message
            // and the screen use the same labels.
            class_2561 modeName = nextState
                    ? class_2561.method_43471("config.bettercombatdisabler.value.bettercombat").method_27692(class_124.field_1075)
                    : class_2561.method_43471("config.bettercombatdisabler.value.vanilla").method_27692(class_124.field_1065);

            mc.field_1724.method_7353(class_2561.method_43469("message.bettercombatdisabler.status", modeName), true);
        }
    }
}
