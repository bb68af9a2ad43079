package net.bettercombat.client;

/**
 * Stand-in for Better Combat's client: whether it is on, and its client options.
 */
public class BetterCombatClientMod {
    public static boolean ENABLED = true;
    public static ClientConfig config = new ClientConfig();

    public static class ClientConfig {
        public boolean isSweepingParticleEnabled = true;
    }
}
