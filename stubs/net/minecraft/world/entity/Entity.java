// Stand-in for Minecraft 1.19.2's Entity (not the game's code): position, motion, names and data; each tick it moves by its delta movement.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    public Level f_19853_;
    public boolean f_19862_;

    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected float width = 0.6f;
    protected float height = 1.95f;
    private double x, y, z;
    private float yRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private boolean sprinting;
    private boolean removed;
    private Component customName;
    private boolean customNameVisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
    }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public BlockPos m_20183_() { return new BlockPos(x, y, z); }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public float m_146908_() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The horizontal direction the entity faces: yaw 0 looks toward +Z, 90 toward -X. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    public AABB m_20191_() {
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    /**
     * xRot is ignored here; the game also sets the pitch.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
    }

    public boolean m_20096_() { return onGround; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_5833_() { return false; }
    public boolean m_6084_() { return !removed; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public UUID m_20148_() { return uuid; }

    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20275_(other.x, other.y, other.z));
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(type.toString()); }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }

    public EntityType<?> m_6095_() { return type; }

    /**
     * Only recorded in the level; the game plays the sound to nearby players.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        f_19853_.record("sound " + sound + " at " + m_20183_());
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /**
     * Moves by the delta movement: a horizontal step into a solid block at the feet or head is refused
     * and sets f_19862_; falling onto a solid block lands; then gravity 0.08 and drag 0.98 on the vertical part.
     * With its feet in a ladder or vine cell it falls no faster than 0.15, and moves up at 0.2 while pressed into a wall.
     */
    public void tick() {
        Vec3 d = deltaMovement;
        double nx = x + d.f_82479_, nz = z + d.f_82481_;
        f_19862_ = solidAt(nx, y, nz) || solidAt(nx, y + 1, nz);
        if (!f_19862_) {
            x = nx;
            z = nz;
        }
        double vy = d.f_82480_;
        Block feet = f_19853_.m_8055_(m_20183_()).m_60734_();
        if (feet == Blocks.f_50155_ || feet == Blocks.f_50191_) vy = f_19862_ ? 0.2 : Math.max(vy, -0.15);
        double ny = y + vy;
        onGround = false;
        if (vy < 0 && solidAt(x, ny, z)) {
            ny = Math.floor(ny) + 1;
            vy = 0;
            onGround = true;
        } else if (vy > 0 && solidAt(x, ny + height, z)) {
            ny = y;
            vy = 0;
        }
        y = ny;
        deltaMovement = new Vec3(d.f_82479_, (vy - 0.08) * 0.98, d.f_82481_);
    }

    private boolean solidAt(double x, double y, double z) {
        return f_19853_.m_8055_(new BlockPos(x, y, z)).m_60767_().m_76333_();
    }
}
