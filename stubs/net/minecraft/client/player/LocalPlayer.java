package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's client-side player. The overlay above the hotbar is printed.
 */
public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid) {
        super(uuid);
    }

    public void sendOverlayMessage(Component message) {
        System.out.println("[overlay] " + message.getString());
    }

    public void resetAttackStrengthTicker() {
        attackStrengthTicker = 0;
    }
}
