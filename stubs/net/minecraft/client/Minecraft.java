package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

/**
 * Stand-in for Minecraft's client: the local player and the world, both null until the player
 * joins a world. The world itself is not rebuilt; only whether one is loaded is read.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Object level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
