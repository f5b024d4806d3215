// Stand-in for Minecraft 1.19.2's ArmorItem (not the game's code): an armour piece with its slot and defense.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;
    private final int defense;

    public ArmorItem(String name, EquipmentSlot slot, int defense) {
        super(name);
        this.slot = slot;
        this.defense = defense;
    }

    public EquipmentSlot m_40402_() { return slot; }
    public int m_40404_() { return defense; }
}
