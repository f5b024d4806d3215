// Stand-in for Minecraft 1.19.2's TieredItem (not the game's code): an item made of a tier.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(String name, Tier tier) {
        super(name);
        this.tier = tier;
    }

    public Tier m_43314_() {
        return tier;
    }
}
