// Stand-in for Minecraft 1.19.2's MobCategory (not the game's code): the spawn category of an entity type.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC;

    /**
     * The game counts every category but MONSTER.
     */
    public boolean m_21610_() {
        return this == CREATURE || this == MISC;
    }
}
