/*
 * Holds the client's combat mode as one static flag shared by every caller, and the config lock
 * takes precedence over it on both reads and writes.
 */
package net.almerex.bettercombatdisabler;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public final class CombatDisableState {
    private static boolean activeToggleState = true;

    private CombatDisableState() {
    }

    /**
     * The result is the same for every player. Example: with the lock on and a locked value of
     * false, it returns false whatever the flag holds.
     */
    public static boolean isBetterCombatEnabled(Player player) {
        if (Config.LOCK_STATE.get()) {
            return Config.LOCKED_VALUE.get();
        }
        return activeToggleState;
    }

    /**
     * Writes are dropped while the lock is on, so a change made under a lock is not remembered.
     */
    public static void setBetterCombatEnabled(Player player, boolean enabled) {
        if (Config.LOCK_STATE.get()) return;
        activeToggleState = enabled;
    }

    /**
     * Same as the Player overload; the id does not select a separate state.
     */
    public static void setBetterCombatEnabled(UUID playerId, boolean enabled) {
        if (Config.LOCK_STATE.get()) return;
        activeToggleState = enabled;
    }

    public static void assignInitialState() {
        // Not blocked by the lock, because reads under a lock return the locked value anyway.
        activeToggleState = Config.DEFAULT_STATE.get();
    }
}
