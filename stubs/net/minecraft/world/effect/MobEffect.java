// Stand-in for Minecraft, not the real game.
package net.minecraft.world.effect;

public record MobEffect(String name) {}
