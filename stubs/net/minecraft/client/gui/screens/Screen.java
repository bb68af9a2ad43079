package net.minecraft.client.gui.screens;

/**
 * Stand-in for Minecraft's GUI screen; nothing is drawn here.
 */
public class Screen {
}
