// Stand-in for Minecraft 1.19.2's Attributes (not the game's code): the attribute the mod changes.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute(); // max health
}
