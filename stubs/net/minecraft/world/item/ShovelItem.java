// Stand-in for Minecraft 1.19.2's ShovelItem (not the game's code).
package net.minecraft.world.item;

public class ShovelItem extends TieredItem {
    public ShovelItem(String name, Tier tier) {
        super(name, tier);
    }
}
