package net.neoforged.fml.config;

/**
 * Stand-in for NeoForge's mod config kinds.
 */
public class ModConfig {
    public enum Type {
        CLIENT
    }
}
