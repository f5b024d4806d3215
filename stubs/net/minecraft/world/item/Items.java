// Stand-in for Minecraft 1.19.2's Items (not the game's code): the weapons and armour the mod names.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    public static final Item f_42420_ = new SwordItem("wooden_sword", () -> 0f);
    public static final Item f_42425_ = new SwordItem("stone_sword", () -> 1f);
    public static final Item f_42383_ = new SwordItem("iron_sword", () -> 2f);
    public static final Item f_42386_ = new AxeItem("iron_axe", () -> 2f);
    public static final Item f_42388_ = new SwordItem("diamond_sword", () -> 3f);
    public static final Item f_42433_ = new AxeItem("golden_axe", () -> 0f);
    public static final Item f_42430_ = new SwordItem("golden_sword", () -> 0f);
    public static final Item f_42428_ = new AxeItem("stone_axe", () -> 1f);
    public static final Item f_42407_ = new ArmorItem("leather_helmet", EquipmentSlot.HEAD, 1);
    public static final Item f_42408_ = new ArmorItem("leather_chestplate", EquipmentSlot.CHEST, 3);
    public static final Item f_42462_ = new ArmorItem("leather_leggings", EquipmentSlot.LEGS, 2);
    public static final Item f_42463_ = new ArmorItem("leather_boots", EquipmentSlot.FEET, 1);
    public static final Item f_42464_ = new ArmorItem("chainmail_helmet", EquipmentSlot.HEAD, 2);
    public static final Item f_42465_ = new ArmorItem("chainmail_chestplate", EquipmentSlot.CHEST, 5);
    public static final Item f_42466_ = new ArmorItem("chainmail_leggings", EquipmentSlot.LEGS, 4);
    public static final Item f_42467_ = new ArmorItem("chainmail_boots", EquipmentSlot.FEET, 1);
    public static final Item f_42468_ = new ArmorItem("iron_helmet", EquipmentSlot.HEAD, 2);
    public static final Item f_42469_ = new ArmorItem("iron_chestplate", EquipmentSlot.CHEST, 6);
    public static final Item f_42470_ = new ArmorItem("iron_leggings", EquipmentSlot.LEGS, 5);
    public static final Item f_42471_ = new ArmorItem("iron_boots", EquipmentSlot.FEET, 2);
    public static final Item f_42472_ = new ArmorItem("diamond_helmet", EquipmentSlot.HEAD, 3);
    public static final Item f_42473_ = new ArmorItem("diamond_chestplate", EquipmentSlot.CHEST, 8);
    public static final Item f_42474_ = new ArmorItem("diamond_leggings", EquipmentSlot.LEGS, 6);
    public static final Item f_42475_ = new ArmorItem("diamond_boots", EquipmentSlot.FEET, 3);
    public static final Item f_42476_ = new ArmorItem("golden_helmet", EquipmentSlot.HEAD, 2);
    public static final Item f_42477_ = new ArmorItem("golden_chestplate", EquipmentSlot.CHEST, 5);
    public static final Item f_42478_ = new ArmorItem("golden_leggings", EquipmentSlot.LEGS, 3);
    public static final Item f_42479_ = new ArmorItem("golden_boots", EquipmentSlot.FEET, 1);
}
