/*
 * Tests the special zombie roles and the hearing system. Each test adds zombies with a
 * persistent-data flag around the player standing at block 0, 65, 0 and runs level ticks. It then
 * reads targets, navigation destinations, health, persistent data, the level's records and the
 * output lines. setUp narrows detection and turns memory off, so only the behaviour under test
 * gives a zombie a target or a path. Traps are cleared before and after each test, because the
 * active-trap count read through trapper info otherwise carries over.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.phys.Vec3;

/** Scouts, healers, hearing, fake sounds, trappers and resurrectors, driven by level ticks. */
class SpecialZombieTest {
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void setUp() {
        level = Host.fresh();
        player = Host.player(level);
        // Both read when a zombie joins: no long-range targeting, no walking to a lost target's spot.
        Host.run("/smartzombies detectionrange 1");
        Host.run("/smartzombies enablememory false");
        Host.run("/smartzombies trapper cleartraps");
    }

    @AfterEach
    void tearDown() {
        Host.run("/smartzombies trapper cleartraps");
    }

    /**
     * The flag is set before the zombie is added, so it is there from its first tick; null adds a
     * plain zombie, and all of them stand at y 65.
     */
    private Zombie zombie(double x, double z, String flag) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, 65, z, 0, 0);
        if (flag != null) zombie.getPersistentData().m_128379_(flag, true);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Compares only the x and z of the navigation destination, to within 1e-9.
     */
    private static void assertHeadingTo(Vec3 expected, Zombie zombie) {
        Vec3 destination = zombie.m_21573_().destination();
        assertEquals(expected.f_82479_, destination.f_82479_, 1e-9);
        assertEquals(expected.f_82481_, destination.f_82481_, 1e-9);
    }

    private static List<Integer> lastKnown(Zombie zombie) {
        CompoundTag data = zombie.getPersistentData();
        return List.of(data.m_128451_("LastKnownX"), data.m_128451_("LastKnownY"), data.m_128451_("LastKnownZ"));
    }

    /**
     * Counts exact matches across all of OUT since fresh, not just one command's output.
     */
    private static long lines(String line) {
        return Host.OUT.stream().filter(line::equals).count();
    }

    private static String traps() {
        return Host.run("/smartzombies trapper info");
    }

    @Test
    void scoutReportsThePlayerTurnsIdleZombiesOntoHimKeepsItsDistanceAndWaits() {
        // Scouts at 10 and 30 blocks; plain zombies at about 150 and 60 blocks, the second already
        // chasing the one about 220 blocks out.
        Zombie close = zombie(10.5, 0.5, "IsScout");
        Zombie distant = zombie(0.5, -29.5, "IsScout");
        Zombie idle = zombie(-149.5, 0.5, null);
        Zombie busy = zombie(-60.5, 0.5, null);
        Zombie outside = zombie(-219.5, 0.5, null);
        busy.m_6710_(outside);
        Host.tick(level, 1);
        // After one tick, the idle zombie takes the player and stores his block as its last known
        // spot. The busy one keeps its target and the far one gets none. The close scout heads 5
        // blocks further out along x, and the distant scout heads to the player.
        assertSame(player, idle.m_5448_());
        assertEquals(List.of(0, 65, 0), lastKnown(idle));
        assertSame(outside, busy.m_5448_());
        assertNull(outside.m_5448_());
        assertNull(distant.m_5448_());
        assertHeadingTo(new Vec3(close.m_20185_() + 5, 65, 0.5), close);
        assertHeadingTo(player.m_20182_(), distant);
        assertEquals(40, close.getPersistentData().m_128451_("ScoutCooldown"));
        // Each scout reports once. Its 40 tick cooldown holds off reports for the next 40 ticks,
        // and the 41st brings both again, 4 in all.
        String report = "[INFO] Scout found player Player at BlockPos{x=0, y=65, z=0} and alerted 2 zombies!";
        assertEquals(2, lines(report));
        Host.tick(level, 40);
        assertEquals(2, Host.OUT.stream().filter(l -> l.startsWith("[INFO] Scout found")).count());
        Host.tick(level, 1);
        assertEquals(4, Host.OUT.stream().filter(l -> l.startsWith("[INFO] Scout found")).count());
    }

    @Test
    void healerHealsOneWoundedZombieWithinTenBlocksByTwoThenWaitsAHundredTicks() {
        // The two wounded zombies stand 4 blocks either side of the healer; beyond is 15 blocks
        // off.
        Zombie healer = zombie(-39.5, 0.5, "IsHealer");
        Zombie first = zombie(-35.5, 0.5, null);
        Zombie beyond = zombie(-39.5, 15.5, null);
        Zombie second = zombie(-43.5, 0.5, null);
        healer.m_21153_(10);
        first.m_21153_(19);
        beyond.m_21153_(10);
        second.m_21153_(10);
        // On the first tick only first is healed, 19 plus 2 capped at 20. second waits 100 ticks
        // and gets its 2 on the 102nd, while beyond and the healer never change.
        Host.tick(level, 1);
        assertEquals(20, first.m_21223_());
        assertEquals(10, second.m_21223_());
        Host.tick(level, 100);
        assertEquals(10, second.m_21223_());
        Host.tick(level, 1);
        assertEquals(12, second.m_21223_());
        assertEquals(10, beyond.m_21223_());
        assertEquals(10, healer.m_21223_());
    }

    @Test
    void anIdleZombieHearsASprintingPlayerAndWalksToWhereHeWas() {
        // At 30 blocks a sprinting player is heard within one tick; the zombie targets him and
        // walks to his block.
        Zombie zombie = zombie(30.5, 0.5, null);
        player.setSprinting(true);
        Host.tick(level, 1);
        assertSame(player, zombie.m_5448_());
        assertEquals(List.of(0, 65, 0), lastKnown(zombie));
        assertHeadingTo(new Vec3(0, 65, 0), zombie);
    }

    @Test
    void hearingTakesOnlyANoisySurvivalPlayerOrByChanceAQuietOneWithinTwentyBlocks() {
        Zombie far = zombie(-29.5, 0.5, null);
        // Exactly 0.05 a tick, away from the zombie but still within the sound range.
        player.m_20334_(0.05, 0, 0);
        // Moving at 0.05 a tick is not heard over 300 ticks, and neither is sprinting in creative
        // mode.
        Host.tick(level, 300);
        assertNull(far.m_5448_());
        player.m_20334_(0, 0, 0);
        player.setGameMode(GameType.CREATIVE);
        player.setSprinting(true);
        Host.tick(level, 5);
        assertNull(far.m_5448_());
        player.setGameMode(GameType.SURVIVAL);
        player.setSprinting(false);
        // At 18 blocks a quiet survival player is picked up only by chance, so the loop runs until
        // that happens or 300 ticks pass.
        Zombie near = zombie(player.m_20185_(), player.m_20189_() - 18, null);
        for (int i = 0; i < 300 && near.m_5448_() == null; i++) level.tick();
        assertSame(player, near.m_5448_());
        assertNull(far.m_5448_());
        Zombie busy = zombie(player.m_20185_() + 30, player.m_20189_(), null);
        busy.m_6710_(far);
        // Each noise on its own, reset before the next, draws a new listener 30 blocks away within
        // one tick: using an item, f_20911_, upward speed 0.5, and horizontal speed 0.06, just
        // above the unheard 0.05.
        List<Runnable> noises = List.of(() -> player.setUsingItem(true), () -> player.f_20911_ = true,
                () -> player.m_20334_(0, 0.5, 0), () -> player.m_20334_(0.06, 0, 0));
        for (Runnable noise : noises) {
            Zombie listener = zombie(player.m_20185_(), player.m_20189_() + 30, null);
            noise.run();
            Host.tick(level, 1);
            assertSame(player, listener.m_5448_());
            player.setUsingItem(false);
            player.f_20911_ = false;
            player.m_20334_(0, 0, 0);
        }
        // The busy zombie keeps its own target through all four noises.
        assertSame(far, busy.m_5448_());
    }

    @Test
    void aChaseNowAndThenPlaysOneZombieSoundAlongThePlayersLook() {
        player.m_7678_(0.5, 65, 0.5, -90, 0); // looks toward +X
        Zombie decoy = zombie(-40.5, 40.5, null);
        List<Zombie> chasers = List.of(zombie(-40.5, -3.5, null), zombie(-40.5, -1.5, null),
                zombie(-40.5, 0.5, null), zombie(-40.5, 2.5, null), zombie(-40.5, 4.5, null));
        chasers.forEach(zombie -> zombie.m_6710_(decoy));
        // 150 ticks chasing the decoy bring no ambient sound. 150 ticks chasing the player bring
        // exactly one, placed 3 to 11 blocks ahead along +X and within a block of his height and
        // line.
        Host.tick(level, 150);
        assertTrue(level.records().stream().noneMatch(r -> r.startsWith("sound zombie_ambient")));
        chasers.forEach(zombie -> zombie.m_6710_(player));
        Host.tick(level, 150);
        List<String> sounds = level.records().stream().filter(r -> r.startsWith("sound zombie_ambient")).toList();
        assertEquals(1, sounds.size());
        Matcher at = Pattern.compile("x=(-?\\d+), y=(-?\\d+), z=(-?\\d+)").matcher(sounds.get(0));
        assertTrue(at.find());
        int x = Integer.parseInt(at.group(1)), y = Integer.parseInt(at.group(2)), z = Integer.parseInt(at.group(3));
        assertTrue(x >= 3 && x <= 11 && y >= 64 && y <= 66 && z >= -1 && z <= 1, sounds.get(0));
    }

    @Test
    void aTrapperSetsATrapAheadOfThePlayerThatInfoCountsAndThatIsForgottenWhenGone() {
        zombie(-11.5, 0.5, "IsTrapper");
        // The trapper 12 blocks away places nothing in 99 ticks. On the 100th it puts a trap block
        // at 0, 65, 3, ahead of the player, records the block event and logs once.
        Host.tick(level, 99);
        assertTrue(traps().contains("§eActive traps: §60"));
        Host.tick(level, 1);
        BlockPos spot = new BlockPos(0, 65, 3);
        Block block = level.m_8055_(spot).m_60734_();
        assertTrue(block == Blocks.f_50077_ || block == Blocks.f_50033_ || block == Blocks.f_50165_
                || block instanceof CarpetBlock, block.toString());
        assertTrue(level.records().contains("level event 2001 at " + spot));
        assertEquals(1, lines("[INFO] Trapper zombie placed a trap near player Player"));
        assertTrue(traps().contains("§eActive traps: §61"));
        // Removing the block does not lower the count at once: the trap is still counted 5899
        // ticks later and is gone on the next tick.
        player.setGameMode(GameType.CREATIVE);
        level.m_7731_(spot, Blocks.f_50016_.m_49966_(), 3);
        Host.tick(level, 5899);
        assertTrue(traps().contains("§eActive traps: §61"));
        Host.tick(level, 1);
        assertTrue(traps().contains("§eActive traps: §60"));
    }

    @Test
    void trappersNeedTheToggleASurvivalPlayerInRangeAndFiveBlocksToTheNextTrap() {
        // Beyond the 20 blocks in which a zombie may hear the player, take him as its target and walk to him.
        zombie(-21.5, 0.5, "IsTrapper");
        // Each 100 tick run changes one condition. With the toggle off, with a creative player,
        // and with range 21 while the player is 21.5 blocks away, no trap is placed; range 25
        // gives the first.
        Host.run("/smartzombies trapper enable false");
        Host.tick(level, 100);
        assertTrue(traps().contains("§eActive traps: §60"));
        Host.run("/smartzombies trapper enable true");
        player.setGameMode(GameType.CREATIVE);
        Host.tick(level, 100);
        assertTrue(traps().contains("§eActive traps: §60"));
        player.setGameMode(GameType.SURVIVAL);
        Host.run("/smartzombies trapper range 21");
        Host.tick(level, 100);
        assertTrue(traps().contains("§eActive traps: §60"));
        Host.run("/smartzombies trapper range 25");
        Host.tick(level, 100);
        assertTrue(traps().contains("§eActive traps: §61"));
        // A second trapper 2 blocks from the first adds no trap over 5700 more ticks, which stays
        // under the 5900 after which the first trap drops out, and only one placement is logged.
        zombie(-21.5, 2.5, "IsTrapper");
        Host.tick(level, 5700);
        assertTrue(traps().contains("§eActive traps: §61"));
        assertEquals(1, lines("[INFO] Trapper zombie placed a trap near player Player"));
        Host.run("/smartzombies trapper cleartraps");
        assertTrue(traps().contains("§eActive traps: §60"));
    }

    @Test
    void aResurrectorRaisesAZombieThatRisesForTheDelayAndThenIsAPlainZombieOnTheGround() {
        zombie(-29.5, 0.5, "IsResurrector");
        // The loop waits up to 600 ticks for a third entity, which at index 2 comes after the
        // player and the resurrector.
        for (int i = 0; i < 600 && level.entities().size() == 2; i++) level.tick();
        Zombie risen = (Zombie) level.entities().get(2);
        CompoundTag data = risen.getPersistentData();
        assertTrue(data.m_128471_("IsResurrecting"));
        assertEquals(40, data.m_128451_("ResurrectionDelay"));
        assertTrue(Host.OUT.stream().anyMatch(l -> l.startsWith("[INFO] Resurrector zombie revived a new zombie at")));
        // The delay drops by one a tick: 1 after 39 ticks with the effect still on, and 0 on the
        // 40th, when both flags are gone, it stands at y 65 and the entity count is unchanged.
        Host.tick(level, 39);
        assertEquals(1, data.m_128451_("ResurrectionDelay"));
        assertTrue(data.m_128471_("IsResurrecting") && risen.effects().containsKey(MobEffects.f_19609_));
        Host.tick(level, 1);
        assertEquals(0, data.m_128451_("ResurrectionDelay"));
        assertFalse(data.m_128471_("IsResurrecting") || data.m_128471_("IsResurrector"));
        assertEquals(65, risen.m_20186_());
        assertEquals(3, level.entities().size());
    }

    @Test
    void aResurrectorAmidRisingGroundRaisesTheZombieOnTopOfIt() {
        // Two layers at y 65 and 66 fill a 21 by 21 square with only the resurrector's own column
        // left open, so 40 ticks after it appears the risen zombie stands on top, at 67.
        for (int x = -40; x <= -20; x++) {
            for (int z = -10; z <= 10; z++) {
                if (x == -30 && z == 0) continue;
                level.m_7731_(new BlockPos(x, 65, z), Blocks.f_50069_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 66, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        zombie(-29.5, 0.5, "IsResurrector");
        for (int i = 0; i < 600 && level.entities().size() == 2; i++) level.tick();
        Host.tick(level, 40);
        assertEquals(67, level.entities().get(2).m_20186_());
    }

    @Test
    void resurrectorsRaiseNothingWhileDisabledAndOtherwiseOnlyWithinTheRadius() {
        List<Zombie> resurrectors = new ArrayList<>();
        // Eight resurrectors stand 12 blocks apart along z.
        for (int i = 0; i < 8; i++) resurrectors.add(zombie(-29.5, -41.5 + 12 * i, "IsResurrector"));
        Host.run("/smartzombies resurrector enable false");
        // Disabled, 600 ticks leave the 9 entities, the player and eight resurrectors; enabled
        // with radius 3, each adds one zombie, 17 in all.
        Host.tick(level, 600);
        assertEquals(9, level.entities().size());
        Host.run("/smartzombies resurrector enable true");
        Host.run("/smartzombies resurrector radius 3");
        for (int i = 0; i < 600 && level.entities().size() < 17; i++) level.tick();
        assertEquals(17, level.entities().size());
        for (Entity risen : level.entities().subList(9, 17)) {
            // Each is 2 to 3 blocks from its resurrector before being floored to a block, which moves it by under 1.42.
            double distance = resurrectors.stream().mapToDouble(r -> Math.hypot(risen.m_20185_() - r.m_20185_(),
                    risen.m_20189_() - r.m_20189_())).min().getAsDouble();
            assertTrue(distance >= 1 && distance < 3 + 1.42, "distance " + distance);
        }
    }
}
