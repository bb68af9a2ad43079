package net.neoforged.api.distmarker;

/**
 * Stand-in for NeoForge's distributions: the client, or a dedicated server.
 */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
