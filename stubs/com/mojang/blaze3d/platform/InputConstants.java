package com.mojang.blaze3d.platform;

/**
 * Stand-in for Minecraft's input constants: the kind of key a mapping listens to.
 */
public class InputConstants {
    public enum Type {
        KEYSYM
    }
}
