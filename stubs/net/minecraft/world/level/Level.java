// Stand-in for Minecraft 1.19.2's Level (not the game's code): blocks in a map (a missing position is air), block entities,
// entities in a list, time and rules; sounds, particles and level events are kept as a short text record.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>("minecraft:overworld");
    private static final int RECORD_SIZE = 1000;

    public final boolean f_46443_;

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private final GameRules rules = new GameRules();
    private final List<String> record = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Flags are ignored and the result is always true; Minecraft uses flags for neighbour and
     * client updates and returns false when nothing is set.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        Block block = state.m_60734_();
        if (block == Blocks.f_50016_) blocks.remove(pos);
        else blocks.put(pos, state);
        if (block == Blocks.f_50087_ || block == Blocks.f_50325_) blockEntities.put(pos, new ChestBlockEntity());
        else if (block == Blocks.f_50618_) blockEntities.put(pos, new BlockEntity());
        else blockEntities.remove(pos);
        return true;
    }

    /** Sets air; with drop, a container's non-empty slots become item entities at that spot. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        Block block = m_8055_(pos).m_60734_();
        if (block == Blocks.f_50016_) return false;
        // Only chest contents drop, and only with drop; in Minecraft drop yields the block's own
        // loot, a chest spills either way, and a break level event is sent.
        if (drop && blockEntities.get(pos) instanceof ChestBlockEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack stack = chest.m_8020_(i);
                if (!stack.m_41619_()) {
                    m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
                }
            }
        }
        m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        record("destroyed " + block + " at " + pos);
        return true;
    }

    public boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60734_() == Blocks.f_50016_; }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public void m_46796_(int type, BlockPos pos, int data) {
        record("level event " + type + " at " + pos);
    }

    /** With BREAK or DESTROY every breakable block within power blocks of the centre becomes air. */
    public Explosion m_46511_(Entity source, double x, double y, double z, float power, Explosion.BlockInteraction interaction) {
        Explosion explosion = new Explosion(new Vec3(x, y, z), power);
        record(explosion.toString());
        // Entities take no damage and cleared blocks drop nothing; Minecraft instead casts rays
        // weakened by each block's blast resistance.
        if (interaction != Explosion.BlockInteraction.NONE) {
            BlockPos centre = new BlockPos(x, y, z);
            int r = (int) Math.ceil(power);
            for (int dx = -r; dx <= r; dx++) {
                for (int dy = -r; dy <= r; dy++) {
                    for (int dz = -r; dz <= r; dz++) {
                        BlockPos pos = centre.m_7918_(dx, dy, dz);
                        Vec3 middle = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
                        if (middle.m_82554_(new Vec3(x, y, z)) <= power && !m_8055_(pos).m_60734_().unbreakable()) {
                            m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        }
        return explosion;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        record("sound " + sound + " at " + pos);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_5594_(player, new BlockPos(x, y, z), sound, source, volume, pitch);
    }

    /** The nearest player that is not a spectator within the distance. */
    public Player m_45930_(Entity entity, double distance) {
        Player nearest = null;
        // A negative distance finds no one here, whereas Minecraft treats it as no limit.
        for (Player player : m_6443_(Player.class, entity.m_20191_().m_82400_(distance), p -> !p.m_5833_())) {
            if (entity.m_20270_(player) <= distance && (nearest == null || entity.m_20270_(player) < entity.m_20270_(nearest))) {
                nearest = player;
            }
        }
        return nearest;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.m_20191_().intersects(box)
                    && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public WorldBorder m_6857_() { return border; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public GameRules m_46469_() { return rules; }

    /** Posts EntityJoinLevelEvent, then adds the entity. */
    public boolean m_7967_(Entity entity) {
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity));
        // The post result is ignored, so the entity is always added; in Forge a cancelled join
        // event keeps it out and the call returns false.
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() { return entities; }

    public void record(String line) {
        if (record.size() == RECORD_SIZE) record.remove(0);
        record.add(line);
    }

    /** What the level played, showed and blew up, oldest first. */
    public List<String> records() { return record; }
}
