// Stand-in for Minecraft, not the real game.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(String name) { super(name); }
}
