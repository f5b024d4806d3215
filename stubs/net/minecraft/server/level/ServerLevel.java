// Stand-in for Minecraft 1.19.2's ServerLevel (not the game's code): the server's level, which ticks and spawns as the game does.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private boolean thundering;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public void m_8615_(long time) { dayTime = time; }

    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.thundering = thundering;
    }

    public boolean isThundering() { return thundering; }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof ServerPlayer player && !player.isRemoved()) players.add(player);
        }
        return players;
    }

    public MinecraftServer m_7654_() { return server; }

    /** Keeps the line, and prints it as it happens. */
    @Override
    public void record(String line) {
        super.record(line);
        server.print(line);
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        record("particles " + particle + " x" + count + " at " + Math.round(x) + ", " + Math.round(y) + ", " + Math.round(z));
        return count;
    }

    /** One tick: START event, time, every entity's tick, removed ones dropped, END event. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        if (m_46469_().m_46170_(GameRules.f_46140_).m_46223_()) dayTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }

    /** A natural spawn: CheckSpawn, and unless it is denied, SpecialSpawn and addFreshEntity. Returns the mob, or null when denied. */
    public Mob naturalSpawn(EntityType<? extends Mob> type, double x, double y, double z) {
        Mob mob = type.m_20615_(this);
        mob.m_7678_(x, y, z, 0, 0);
        LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, this, x, y, z);
        MinecraftForge.EVENT_BUS.post(check);
        if (check.getResult() == Event.Result.DENY) return null;
        MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(mob, this, x, y, z));
        m_7967_(mob);
        return mob;
    }
}
