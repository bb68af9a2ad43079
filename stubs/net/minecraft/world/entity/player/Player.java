package net.minecraft.world.entity.player;

import java.util.UUID;

/**
 * Stand-in for Minecraft's player entity: its UUID, and the ticks since its last attack.
 */
public class Player {
    private final UUID uuid;
    public int attackStrengthTicker;

    public Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
