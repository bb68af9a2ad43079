package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/**
 * Stand-in for NeoForge's environment: which side the loader started.
 */
public class FMLEnvironment {
    public static Dist dist;

    public static Dist getDist() {
        return dist;
    }
}
