// Stand-in for Minecraft 1.19.2's ItemEntity (not the game's code): an item lying in the level.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        this.stack = stack;
        this.width = 0.25f;
        this.height = 0.25f;
        // The game also gives the item a small random motion.
        m_7678_(x, y, z, 0, 0);
    }

    public ItemStack m_32055_() { return stack; }
}
