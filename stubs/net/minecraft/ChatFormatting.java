// Stand-in for Minecraft, not the real game.
package net.minecraft;

public enum ChatFormatting { GOLD, BOLD, YELLOW, RED, GRAY, GREEN }
