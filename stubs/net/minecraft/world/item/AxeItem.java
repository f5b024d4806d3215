// Stand-in for Minecraft 1.19.2's AxeItem (not the game's code).
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(String name, Tier tier) {
        super(name, tier);
    }
}
