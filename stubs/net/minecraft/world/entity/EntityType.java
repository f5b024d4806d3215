// Stand-in for Minecraft 1.19.2's EntityType (not the game's code): the kinds of entity the mod and the host make.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>("Zombie", MobCategory.MONSTER, Zombie::new);
    /**
     * Builds a plain Zombie, unlike the game, whose drowned type makes its own Zombie subclass.
     */
    public static final EntityType<Zombie> f_20562_ = new EntityType<>("Drowned", MobCategory.MONSTER, Zombie::new);
    public static final EntityType<Monster> f_20563_ = new EntityType<>("Elder Guardian", MobCategory.MONSTER, Monster::new);
    public static final EntityType<Monster> f_20455_ = new EntityType<>("Guardian", MobCategory.MONSTER, Monster::new);
    public static final EntityType<Monster> SKELETON = new EntityType<>("Skeleton", MobCategory.MONSTER, Monster::new);
    public static final EntityType<Animal> COW = new EntityType<>("Cow", MobCategory.CREATURE, Animal::new);
    public static final EntityType<Player> PLAYER = new EntityType<>("Player", MobCategory.MISC, null);
    /**
     * m_20615_ gives null for this type here, unlike the game, which makes an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("Item", MobCategory.MISC, null);

    private final String name;
    private final MobCategory category;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, MobCategory category, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.category = category;
        this.factory = factory;
    }

    /** A new entity of this type in the level, not yet added; null for types made otherwise. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public MobCategory m_20674_() { return category; }

    @Override
    public String toString() { return name; }
}
