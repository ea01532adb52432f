// Stand-in for Minecraft.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42406_ = new Item("bread");
    public static final Item f_42408_ = new Item("leather_chestplate");
    public static final Item f_42580_ = new Item("cooked_beef");
    public static final Item f_42465_ = new Item("chainmail_chestplate");
    public static final Item f_42740_ = new Item("shield");
    public static final Item f_42410_ = new Item("apple");
    public static final Item f_42428_ = new Item("stone_axe");
    public static final Item f_42427_ = new Item("stone_pickaxe");
}
