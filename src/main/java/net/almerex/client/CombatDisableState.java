/*
 * Holds one client-wide toggle for Better Combat. The config lock overrides it on read and blocks
 * writes to it, so the result depends only on Config and this single flag.
 */
package net.almerex.client;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;

@Environment(EnvType.CLIENT)
public final class CombatDisableState {
    /**
     * Because writes are dropped while locked, the flag keeps its pre-lock value and returns once
     * the lock is lifted.
     */
    private static boolean activeToggleState = true;

    private CombatDisableState() {
    }

    public static boolean isBetterCombatEnabled(class_1657 player) {
        if (Config.lockState) return Config.lockedValue;
        return activeToggleState;
    }

    public static void setBetterCombatEnabled(class_1657 player, boolean enabled) {
        if (Config.lockState) return;
        activeToggleState = enabled;
    }

    public static void setBetterCombatEnabled(UUID playerId, boolean enabled) {
        if (Config.lockState) return;
        activeToggleState = enabled;
    }

    public static void assignInitialState() {
        activeToggleState = Config.defaultState;
    }
}
