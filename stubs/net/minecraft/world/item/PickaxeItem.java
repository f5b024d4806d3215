// Stand-in for Minecraft 1.19.2's PickaxeItem (not the game's code).
package net.minecraft.world.item;

public class PickaxeItem extends TieredItem {
    public PickaxeItem(String name, Tier tier) {
        super(name, tier);
    }
}
