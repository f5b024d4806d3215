// Stand-in for Minecraft 1.19.2's Attribute (not the game's code): a kind of value that a living entity has.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
