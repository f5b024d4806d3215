// Stand-in for Minecraft 1.19.2's SwordItem (not the game's code).
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(String name, Tier tier) {
        super(name, tier);
    }
}
