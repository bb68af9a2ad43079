package net.minecraft.server;

/**
 * Stand-in for Minecraft's server, which is not rebuilt here; the mod only passes it on.
 */
public class MinecraftServer {
}
