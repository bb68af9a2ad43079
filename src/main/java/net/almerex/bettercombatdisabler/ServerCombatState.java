/*
 * Server-side record of which players have Better Combat disabled, kept as a concurrent set of
 * player UUIDs. The payload handler adds or removes entries, and logout removes them.
 */
package net.almerex.bettercombatdisabler;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ServerCombatState {

    /**
     * A UUID missing from the set reads as enabled, including a player who never sent a payload.
     */
    private static final Set<UUID> DISABLED_PLAYERS = ConcurrentHashMap.newKeySet();

    public static void setBetterCombatDisabled(UUID uuid, boolean disabled) {
        if (disabled) {
            DISABLED_PLAYERS.add(uuid);
        } else {
            DISABLED_PLAYERS.remove(uuid);
        }
    }

    public static boolean isBetterCombatDisabled(UUID uuid) {
        return DISABLED_PLAYERS.contains(uuid);
    }

    public static void removePlayer(UUID uuid) {
        DISABLED_PLAYERS.remove(uuid);
    }
}
