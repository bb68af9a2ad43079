package net.minecraft;

/**
 * Stand-in for Minecraft's text formats: the colours that the mod names. Colours are not drawn here.
 */
public enum ChatFormatting {
    RED, AQUA, GOLD
}
