// Stand-in for Minecraft 1.19.2's ItemStack (not the game's code): one item; EMPTY holds none.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);

    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = (Item) item;
    }

    public Item m_41720_() { return item; }
    public boolean m_41619_() { return item == null; }
    public ItemStack m_41777_() { return new ItemStack(item); }

    @Override
    public String toString() {
        return m_41619_() ? "empty" : item.toString();
    }
}
