// Stand-in for Minecraft, not the real game.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) { this.name = name; }

    public String toString() { return name; }
}
