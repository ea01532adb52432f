// Stand-in for Minecraft.
package net.minecraft;

/**
 * Only six of Minecraft's formats.
 */
public enum ChatFormatting { GOLD, BOLD, YELLOW, RED, GRAY, GREEN }
