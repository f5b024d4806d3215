/*
 * Drives ZombieAIHandler through whole level ticks. Each test builds blocks, a player and zombies
 * on a fresh level from Host, runs ticks, then checks targets, equipment, block changes and the
 * handler's placed-block records. ModConfig's static settings are changed before zombies are
 * added, because adding a zombie is the join at which its goal set is built. reset() supplies a
 * new level and player and turns block building off, and several tests call it between their
 * cases. Record counts are measured from getTotalPlacedBlocks() at the start of a test rather than
 * from zero.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;

/** The goals enhanceZombieAI gives a zombie that joins a level, and the placed-block records, through level ticks. */
class ZombieAITest {
    /**
     * Both fields are replaced on each reset(), so a test that calls reset() part-way continues on
     * a new level and player.
     */
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void reset() {
        level = Host.fresh();
        player = Host.player(level);
        // Runs the record cleanup against the new level before anything is placed.
        ZombieAIHandler.cleanupOldBlocks(level);
        // A zombie with a target above or a wall ahead pillars up; only the building tests want that.
        ModConfig.ENABLE_BLOCK_BUILDING = false;
    }

    @AfterEach
    void forgetPlacedBlocks() {
        // Runs the cleanup against yet another fresh level, not the one the test used.
        ZombieAIHandler.cleanupOldBlocks(Host.fresh());
    }

    /**
     * With every feature on the zombie has fourteen goals. Turning off climbing, chest breaking,
     * tunneling, memory and smart navigation leaves 14 - 5 = 9 after the next join. noneMatch
     * shows that no goal from construction survives the first join, and no goal from the first
     * join survives the second, so each join replaces the set instead of adding to it.
     */
    @Test
    void aJoiningZombieLosesItsOwnGoalsForTheModsInOrderAlsoWhenItJoinsAgain() {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        List<Goal> own = goals(zombie);
        level.m_7967_(zombie);
        assertEquals(List.of(FloatGoal.class, ZombieAIHandler.ZombiePickupItemGoal.class,
                ZombieAIHandler.ZombieClimbGoal.class, ZombieAIHandler.ZombieBreakChestGoal.class,
                ZombieAIHandler.ZombieTunnelingGoal.class, ZombieAIHandler.ZombieBreakBlockGoal.class,
                ZombieAIHandler.ZombiePlaceBlockGoal.class, ZombieAttackGoal.class, ZombieAIHandler.ZombieMemoryGoal.class,
                ZombieAIHandler.ZombieSmartNavigationGoal.class, ZombieAIHandler.LongRangeTargetGoal.class,
                WaterAvoidingRandomStrollGoal.class, LookAtPlayerGoal.class, RandomLookAroundGoal.class),
                goals(zombie).stream().map(Object::getClass).toList());
        assertTrue(goals(zombie).stream().noneMatch(own::contains));
        List<Goal> first = goals(zombie);
        // These flags are read by the second join, which comes two lines later.
        ModConfig.ENABLE_CLIMBING = ModConfig.ENABLE_CHEST_BREAKING = ModConfig.ENABLE_TUNNELING = false;
        ModConfig.ENABLE_MEMORY_SYSTEM = ModConfig.ENABLE_SMART_NAVIGATION = false;
        level.m_7967_(zombie);
        assertEquals(List.of(FloatGoal.class, ZombieAIHandler.ZombiePickupItemGoal.class,
                ZombieAIHandler.ZombieBreakBlockGoal.class, ZombieAIHandler.ZombiePlaceBlockGoal.class,
                ZombieAttackGoal.class, ZombieAIHandler.LongRangeTargetGoal.class, WaterAvoidingRandomStrollGoal.class,
                LookAtPlayerGoal.class, RandomLookAroundGoal.class), goals(zombie).stream().map(Object::getClass).toList());
        assertTrue(goals(zombie).stream().noneMatch(first::contains));
    }

    @Test
    void aZombiePicksUpABetterWeaponLyingNearbyAndTheItemIsGone() {
        // Creative mode keeps the player from becoming the zombie's target, so only the item draws
        // it.
        player.setGameMode(GameType.CREATIVE);
        Zombie zombie = zombie(0.5, 65, 0.5);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
        // The item lies five blocks along x from the zombie.
        ItemEntity sword = item(5.5, 0.5, Items.f_42383_);
        Host.tick(level, 100);
        assertSame(Items.f_42383_, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertFalse(level.entities().contains(sword));
    }

    @Test
    void pickUpClearsWorseGearWithoutWearingItTakesBetterArmourToItsSlotAndLeavesItemsBeyondEightBlocks() {
        player.setGameMode(GameType.CREATIVE);
        Zombie zombie = zombie(0.5, 65, 0.5);
        zombie.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42425_));
        zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42465_));
        // This item is three blocks away, and it must be gone even though the zombie keeps its own
        // held item.
        ItemEntity worse = item(3.5, 0.5, Items.f_42420_);
        // This armour item lies three blocks the other way and must end up in the chest slot.
        item(-3.5, 0.5, Items.f_42469_);
        // This item lies thirteen blocks away on z, past the eight blocks in the test name, so it
        // must remain.
        ItemEntity far = item(0.5, -12.5, Items.f_42388_);
        Host.tick(level, 300);
        assertSame(Items.f_42425_, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertSame(Items.f_42469_, zombie.m_6844_(EquipmentSlot.CHEST).m_41720_());
        assertFalse(level.entities().contains(worse));
        assertTrue(level.entities().contains(far));
    }

    @Test
    void aZombieAtALadderRisesAtClimbSpeedTowardAHigherTarget() {
        // The rise on the first tick that lifts the zombie must equal CLIMB_SPEED to within 1e-9.
        assertEquals(ModConfig.CLIMB_SPEED, climb(Blocks.f_50155_, 70), 1e-9);
    }

    @Test
    void climbingAlsoTakesVinesButNeedsAClimbableBlockAndAHigherTarget() {
        assertEquals(ModConfig.CLIMB_SPEED, climb(Blocks.f_50191_, 70), 1e-9);
        // Each reset() gives the next climb a fresh level and zombie. A result of 0 means no tick
        // in 40 raised the zombie.
        reset();
        // A target at y 65 is level with the zombie's feet, so it is not higher.
        assertEquals(0, climb(Blocks.f_50155_, 65));
        reset();
        // The same wall, but the column holds f_50016_ instead of a climbable block.
        assertEquals(0, climb(Blocks.f_50016_, 70));
    }

    @Test
    void aZombieBreaksANonEmptyChestNearbyTakingAWeaponAndDroppingTheRest() {
        player.setGameMode(GameType.CREATIVE);
        // An equip chance of 1, so the weapon in the chest is taken.
        ModConfig.CHEST_EQUIP_CHANCE = 1;
        // Slot 0 holds the item expected back on the ground, and slot 1 holds the weapon the
        // zombie should end up holding.
        BlockPos chest = chest(5, 0, Items.f_42468_, Items.f_42383_);
        Zombie zombie = zombie(0.5, 65, 0.5);
        int ticks = untilGone(chest);
        // untilGone returns 401 when the chest never goes, so the upper bound also proves it
        // broke. The lower bound needs more than 100 + CHEST_BREAK_TIME ticks.
        assertTrue(ticks > 100 + ModConfig.CHEST_BREAK_TIME && ticks < 400, "broken at tick " + ticks);
        assertSame(Items.f_42383_, zombie.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        // The one ItemEntity left is the non-weapon, so the weapon was equipped rather than
        // dropped.
        assertEquals(List.of("iron_helmet"), level.entities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().toString()).toList());
    }

    @Test
    void chestRaidingSparesEmptyAndFarChestsAndTakesNothingAtEquipChanceZero() {
        player.setGameMode(GameType.CREATIVE);
        ModConfig.CHEST_EQUIP_CHANCE = 0;
        // The raider starts about 2.5 blocks from this chest, and the other two zombies start more
        // than 50 blocks from it.
        BlockPos full = chest(-37, -40, Items.f_42468_, Items.f_42383_);
        BlockPos empty = chest(3, 0);
        // This chest is about 8.5 blocks along x from the third zombie, and the test expects that
        // zombie to leave it.
        BlockPos far = chest(49, 40, Items.f_42383_);
        Zombie raider = zombie(-39.5, 65, -39.5);
        zombie(0.5, 65, 0.5);
        zombie(40.5, 65, 40.5);
        assertTrue(untilGone(full) < 400);
        // At chance 0 the raider's hand stays empty and both stored items lie on the ground.
        assertTrue(raider.m_6844_(EquipmentSlot.MAINHAND).m_41619_());
        assertEquals(2, level.entities().stream().filter(e -> e instanceof ItemEntity).count());
        Host.tick(level, 300);
        // After 300 more ticks, both the empty chest beside the origin zombie and the far chest
        // must still stand.
        assertFalse(level.m_46859_(empty) || level.m_46859_(far));
    }

    @Test
    void aZombieTunnelsThroughAWallBetweenItAndItsTargetOneBlockPerTunnelBreakTime() {
        // The first wall block must survive 60 + TUNNEL_BREAK_TIME - 1 ticks. Then 4 *
        // (TUNNEL_BREAK_TIME + 1) more ticks must clear all four blocks of the 2 by 2 wall.
        wallAndTarget();
        Host.tick(level, 60 + ModConfig.TUNNEL_BREAK_TIME - 1);
        assertFalse(level.m_46859_(new BlockPos(0, 65, 1)));
        Host.tick(level, 4 * (ModConfig.TUNNEL_BREAK_TIME + 1));
        for (int y = 65; y < 67; y++) {
            for (int z = 1; z < 3; z++) assertTrue(level.m_46859_(new BlockPos(0, y, z)), y + " " + z);
        }
    }

    @Test
    void tunnellingLeavesLavaWhileTunnelAvoidLavaIsOnAndDigsItWhenOff() {
        // The block placed in the tunnel's upper cell after 70 ticks must stay while
        // TUNNEL_AVOID_LAVA is on, and must be replaced when it is off.
        assertSame(Blocks.f_49991_, tunnelIntoLava());
        reset();
        ModConfig.TUNNEL_AVOID_LAVA = false;
        assertSame(Blocks.f_50016_, tunnelIntoLava());
    }

    @Test
    void tunnellingTowardAHigherTargetNeedsTheHeightDifferenceWithinTheMaxDistance() {
        // The target stands 75 - 65 = 10 blocks above the zombie's feet. A height-difference
        // setting of 10 lets the ceiling go, 11 keeps it, and a max distance of 9 keeps it as
        // well.
        ModConfig.TUNNEL_HEIGHT_DIFFERENCE = 10;
        assertTrue(ceilingDug());
        reset();
        ModConfig.TUNNEL_HEIGHT_DIFFERENCE = 11;
        assertFalse(ceilingDug());
        reset();
        ModConfig.TUNNEL_MAX_DISTANCE = 9;
        assertFalse(ceilingDug());
    }

    @Test
    void aZombieBreaksPlanksBesideItAfterBreakTime() {
        // The target stands six blocks along z, behind the planks that sit one block from the
        // zombie.
        player.m_7678_(0.5, 65, 6.5, 0, 0);
        BlockPos planks = set(0, 65, 1, Blocks.f_50705_);
        zombie(0.5, 65, 0.5);
        // The planks remain after BREAK_TIME ticks and are gone one tick later, so the break lands
        // on tick BREAK_TIME + 1.
        Host.tick(level, ModConfig.BREAK_TIME);
        assertFalse(level.m_46859_(planks));
        level.tick();
        assertTrue(level.m_46859_(planks));
    }

    @Test
    void breakingSparesZombiePlacedBlocksAndNeedsATargetWithinTenBlocks() {
        BlockPos placed = set(5, 65, 1, Blocks.f_50705_);
        // Recorded as zombie-placed, so the zombie standing beside it must leave it.
        ZombieAIHandler.addPlacedBlock(level, placed, player.m_20148_());
        zombie(5.5, 65, 0.5);
        // This second zombie starts 17 blocks along x from the first pair, with its own planks
        // beside it. Its planks must also remain after 100 ticks.
        BlockPos tooFar = set(-12, 65, 1, Blocks.f_50705_);
        zombie(-11.5, 65, 0.5);
        Host.tick(level, 100);
        assertFalse(level.m_46859_(placed) || level.m_46859_(tooFar));
    }

    @Test
    void aZombieBelowItsTargetPillarsUpOnBlocksThatAreRecorded() {
        int before = ZombieAIHandler.getTotalPlacedBlocks();
        // A room of 1000 keeps the cap out of the way. The total must grow by exactly the pillar's
        // height, so every counted block is recorded and no other record is added.
        int height = pillar(true, 1000);
        assertTrue(height >= 4, "pillar of " + height);
        assertEquals(before + height, ZombieAIHandler.getTotalPlacedBlocks());
    }

    @Test
    void buildingStopsAtMaxStoredBlocksAndNeedsEnableBuilding() {
        // A room of 2 stops the pillar at two blocks, and with building off no block is placed.
        assertEquals(2, pillar(true, 2));
        reset();
        assertEquals(0, pillar(false, 1000));
    }

    @Test
    void aZombieThatLosesItsTargetWalksToWhereItWasAndTakesAPlayerFoundThere() {
        // chaseAndLose leaves the player 60 blocks away. After 100 ticks the zombie must have no
        // target and stand on block (0, 65, 10), where the player was.
        Zombie zombie = chaseAndLose();
        Host.tick(level, 100);
        assertNull(zombie.m_5448_());
        assertEquals(new BlockPos(0, 65, 10), zombie.m_20183_());
        // The player is now 18 blocks from that spot, beyond the 12 that chaseAndLose set for
        // DETECTION_RANGE, yet the zombie must take the player within 40 ticks.
        player.m_7678_(0.5, 65, 28.5, 0, 0);
        Host.tick(level, 40);
        assertSame(player, zombie.m_5448_());
    }

    @Test
    void memoryEndsAfterMemoryDurationAndIsOffWithEnableMemory() {
        // With a 30-tick memory, the same return of the player after 100 ticks finds the zombie
        // without a target.
        ModConfig.MEMORY_DURATION = 30;
        Zombie zombie = chaseAndLose();
        Host.tick(level, 100);
        player.m_7678_(0.5, 65, 28.5, 0, 0);
        Host.tick(level, 40);
        assertNull(zombie.m_5448_());
        reset();
        // With memory off, the zombie stays on its start block through the 100 ticks after losing
        // the player.
        ModConfig.ENABLE_MEMORY_SYSTEM = false;
        zombie = chaseAndLose();
        Host.tick(level, 100);
        assertEquals(new BlockPos(0, 65, 0), zombie.m_20183_());
    }

    @Test
    void aStuckZombieJumpsAndLaterHeadsForASideOfItsTarget() {
        ModConfig.STUCK_CHECK_DELAY = 15;
        ModConfig.PATHFINDING_RETRY_DELAY = 20;
        // A two-high wall one block ahead blocks the straight path to the player, who stands 12
        // blocks away.
        player.m_7678_(0.5, 65, 12.5, 0, 0);
        set(0, 65, 1, Blocks.f_50752_);
        set(0, 66, 1, Blocks.f_50752_);
        Zombie zombie = zombie(0.5, 65, 0.5);
        double top = 0;
        // Tracks the highest y over 310 ticks. A value above 66 means the zombie rose more than
        // one block above its start at 65.
        for (int i = 0; i < 310; i++) {
            level.tick();
            top = Math.max(top, zombie.m_20186_());
        }
        assertTrue(top > 66, "top " + top);
        // At first the path still ends on the player's 12.5 on the checked coordinate. Ten ticks
        // later it ends at 2.0 and 12.0, a point beside the player rather than on it.
        assertEquals(12.5, zombie.m_21573_().destination().f_82481_);
        Host.tick(level, 10);
        Vec3 to = zombie.m_21573_().destination();
        assertEquals(List.of(2.0, 12.0), List.of(to.f_82479_, to.f_82481_));
    }

    @Test
    void theNearestPlayerInSightWithinDetectionRangeBecomesTheTarget() {
        // Near stands at 30 blocks and the main player at 40.5 blocks, and the nearer of the two
        // must be chosen.
        ServerPlayer near = new ServerPlayer(level, "Near");
        near.m_7678_(0.5, 65, 30.5, 0, 0);
        level.m_7967_(near);
        assertSame(near, seenAfter80Ticks(false, GameType.SURVIVAL, 40.5));
    }

    @Test
    void longRangeTargetingNeedsSightRangeOrSoundAndSkipsCreativeAndSpectators() {
        // The cases, in order. A one-high wall at y 66 hides a player 30 blocks away. A range of
        // 25 falls short of 30. A spectator is skipped. ALWAYS_SEE_PLAYER sees through the wall
        // but still skips a creative player. Finally, a sprinting player behind the wall is taken.
        assertNull(seenAfter80Ticks(true, GameType.SURVIVAL, 30.5));
        reset();
        ModConfig.DETECTION_RANGE = 25;
        assertNull(seenAfter80Ticks(false, GameType.SURVIVAL, 30.5));
        reset();
        assertNull(seenAfter80Ticks(false, GameType.SPECTATOR, 30.5));
        reset();
        ModConfig.ALWAYS_SEE_PLAYER = true;
        assertSame(player, seenAfter80Ticks(true, GameType.SURVIVAL, 30.5));
        reset();
        ModConfig.ALWAYS_SEE_PLAYER = true;
        assertNull(seenAfter80Ticks(true, GameType.CREATIVE, 30.5));
        reset();
        // The zombie first takes the cow, so the mod's hearing (only for zombies without a target) stays out.
        cow(0.5, 3.5);
        player.setSprinting(true);
        assertSame(player, seenAfter80Ticks(true, GameType.SURVIVAL, 30.5));
    }

    @Test
    void zombiesTargetAnimalsOnlyIfAnimalAttacksWasOnWhenTheyJoined() {
        // ENABLE_ANIMAL_ATTACKS is switched between the two joins and turned back on before any
        // tick. So only its value at join time decides which zombie goes for the cow, which is
        // three blocks from each of them.
        player.setGameMode(GameType.CREATIVE);
        Animal cow = cow(0.5, 3.5);
        Zombie hunter = zombie(0.5, 65, 0.5);
        ModConfig.ENABLE_ANIMAL_ATTACKS = false;
        Zombie other = zombie(0.5, 65, 6.5);
        ModConfig.ENABLE_ANIMAL_ATTACKS = true;
        Host.tick(level, 5);
        assertSame(cow, hunter.m_5448_());
        assertNull(other.m_5448_());
        // Once the player leaves creative, the zombie without an animal target takes the player on
        // the next tick.
        player.setGameMode(GameType.SURVIVAL);
        level.tick();
        assertSame(player, other.m_5448_());
    }

    @Test
    void goneBlocksAreForgottenAFewPerTickAndAllAtOnceWhenTheCleanupTimerWraps() {
        // At 0 per tick, the loop ticks until the total leaves base + 31 (30 gone plus 1 standing)
        // or 1200 ticks pass. After that, exactly the standing record must remain above base.
        ModConfig.CLEANUP_BLOCKS_PER_TICK = 0;
        int base = ZombieAIHandler.getTotalPlacedBlocks();
        record(30, 70, false);
        BlockPos standing = record(1, 71, true);
        for (int t = 0; ZombieAIHandler.getTotalPlacedBlocks() == base + 31 && t < 1200; t++) level.tick();
        assertEquals(base + 1, ZombieAIHandler.getTotalPlacedBlocks());
        ModConfig.CLEANUP_BLOCKS_PER_TICK = 10;
        // The same 30 gone positions are recorded again. One tick must leave more than base + 20,
        // and 10 + base / 5 further ticks must bring the total back to base + 1. With base 0, that
        // is more than 20 after one tick and 1 after ten more.
        record(30, 70, false);
        level.tick();
        assertTrue(ZombieAIHandler.getTotalPlacedBlocks() > base + 20);
        Host.tick(level, 10 + base / 5);
        assertEquals(base + 1, ZombieAIHandler.getTotalPlacedBlocks());
        assertTrue(ZombieAIHandler.isZombiePlacedBlock(level, standing));
    }

    @Test
    void overMaxStoredBlocksAFifthOfTheLevelsRecordsIsDropped() {
        // With no earlier records, all is 25 and the cap is 20. Two ticks later 25 - 25 / 5 = 20
        // must remain.
        int all = ZombieAIHandler.getTotalPlacedBlocks() + 25;
        record(25, 71, true);
        ModConfig.MAX_STORED_BLOCKS = all - 5;
        Host.tick(level, 2);
        assertEquals(all - all / 5, ZombieAIHandler.getTotalPlacedBlocks());
    }

    /** The first rise of a zombie pressed into a wall under a climbable column that starts above its feet. */
    private double climb(Block climbable, int targetY) {
        // Climbable cells fill z 1 for y 66 to 69, backed by a wall at z 2 for y 65 to 69. The
        // zombie's own cell at y 65 has no climbable block.
        for (int y = 65; y < 70; y++) {
            if (y > 65) set(0, y, 1, climbable);
            set(0, y, 2, Blocks.f_50069_);
        }
        set(0, targetY - 1, 20, Blocks.f_50069_);
        // The target stands at targetY on a block at z 20, 19 blocks beyond the wall.
        player.m_7678_(0.5, targetY, 20.5, 0, 0);
        player.setSprinting(true);
        Zombie zombie = zombie(0.5, 65, 1.5);
        double rise = 0;
        // The loop stops at the first tick with a positive rise or after 40 ticks. A fall, or no
        // movement at all, gives 0 through Math.max.
        for (int i = 0; i < 40 && rise <= 0; i++) {
            double y = zombie.m_20186_();
            level.tick();
            rise = zombie.m_20186_() - y;
        }
        return Math.max(rise, 0);
    }

    /**
     * Builds a 2 by 2 wall at x 0, y 65 to 66, z 1 to 2, between the zombie at the origin and the
     * player five blocks away.
     */
    private void wallAndTarget() {
        for (int y = 65; y < 67; y++) {
            for (int z = 1; z < 3; z++) set(0, y, z, Blocks.f_50493_);
        }
        player.m_7678_(0.5, 65, 5.5, 0, 0);
        zombie(0.5, 65, 0.5);
    }

    private Block tunnelIntoLava() {
        wallAndTarget();
        Host.tick(level, 70);
        set(0, 66, 1, Blocks.f_49991_);
        Host.tick(level, 250);
        return level.m_8055_(new BlockPos(0, 66, 1)).m_60734_();
    }

    /**
     * The ceiling sits at y 67, directly above the two cells a zombie standing at 65 fills.
     */
    private boolean ceilingDug() {
        BlockPos ceiling = set(0, 67, 0, Blocks.f_50493_);
        set(0, 74, 0, Blocks.f_50069_);
        player.m_7678_(0.5, 75, 0.5, 0, 0);
        zombie(0.5, 65, 0.5);
        Host.tick(level, 130);
        return level.m_46859_(ceiling);
    }

    /**
     * Sets the cap to the current total plus room and turns tunneling off, so the zombie can only
     * build. After 200 ticks it counts cells up from y 65 at x 0, z 0 until m_46859_ holds, and
     * asserts that each counted cell is a recorded placed block.
     */
    private int pillar(boolean building, int room) {
        ModConfig.ENABLE_BLOCK_BUILDING = building;
        ModConfig.MAX_STORED_BLOCKS = ZombieAIHandler.getTotalPlacedBlocks() + room;
        ModConfig.ENABLE_TUNNELING = false;
        set(0, 74, 0, Blocks.f_50069_);
        player.m_7678_(0.5, 75, 0.5, 0, 0);
        zombie(0.5, 65, 0.5);
        Host.tick(level, 200);
        int height = 0;
        for (BlockPos pos; !level.m_46859_(pos = new BlockPos(0, 65 + height, 0)); height++) {
            assertTrue(ZombieAIHandler.isZombiePlacedBlock(level, pos));
        }
        return height;
    }

    private Zombie chaseAndLose() {
        // A range of 12 covers the player at 10 blocks, so the zombie targets it after one tick.
        // Moving the player to 60 blocks puts it beyond both the range of 12 and the sound range
        // of 5.
        ModConfig.DETECTION_RANGE = 12;
        ModConfig.SOUND_DETECTION_RANGE = 5;
        player.m_7678_(0.5, 65, 10.5, 0, 0);
        Zombie zombie = zombie(0.5, 65, 0.5);
        level.tick();
        assertSame(player, zombie.m_5448_());
        player.m_7678_(0.5, 65, 60.5, 0, 0);
        return zombie;
    }

    private LivingEntity seenAfter80Ticks(boolean wall, GameType mode, double z) {
        // The wall fills only y 66 for z 10 to 19, on the line between the zombie and the player.
        for (int i = 10; wall && i < 20; i++) set(0, 66, i, Blocks.f_50069_);
        player.setGameMode(mode);
        player.m_7678_(0.5, 65, z, 0, 0);
        Zombie zombie = zombie(0.5, 65, 0.5);
        Host.tick(level, 80);
        return zombie.m_5448_();
    }

    /**
     * Records count positions along x in row y. With standing false no block is set there. Returns
     * the last position, which is the only one when count is 1.
     */
    private BlockPos record(int count, int y, boolean standing) {
        BlockPos pos = null;
        for (int x = 0; x < count; x++) {
            pos = standing ? set(x, y, 0, Blocks.f_50493_) : new BlockPos(x, y, 0);
            ZombieAIHandler.addPlacedBlock(level, pos, player.m_20148_());
        }
        return pos;
    }

    /**
     * Returns 0 if the block is already gone, and k when the k-th tick clears it. If it never
     * goes, the post-increment in the failing check leaves 401.
     */
    private int untilGone(BlockPos pos) {
        int ticks = 0;
        while (!level.m_46859_(pos) && ticks++ < 400) level.tick();
        return ticks;
    }

    /**
     * The items fill slots 0, 1 and onward in argument order. With no items the chest is left
     * empty.
     */
    private BlockPos chest(int x, int z, Item... items) {
        BlockPos pos = set(x, 65, z, Blocks.f_50087_);
        for (int i = 0; i < items.length; i++) {
            ((ChestBlockEntity) level.m_7702_(pos)).m_6836_(i, new ItemStack(items[i]));
        }
        return pos;
    }

    /**
     * Sets the block's default state with flag 3 and returns its position for later checks.
     */
    private BlockPos set(int x, int y, int z, Block block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, block.m_49966_(), 3);
        return pos;
    }

    /**
     * Adding the zombie to the level is the join that gives it the mod's goals, so ModConfig must
     * be set before this call.
     */
    private Zombie zombie(double x, double y, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(x, y, z, 0, 0);
        level.m_7967_(zombie);
        return zombie;
    }

    private Animal cow(double x, double z) {
        Animal cow = EntityType.COW.m_20615_(level);
        cow.m_7678_(x, 65, z, 0, 0);
        level.m_7967_(cow);
        return cow;
    }

    private ItemEntity item(double x, double z, Item item) {
        ItemEntity entity = new ItemEntity(level, x, 65, z, new ItemStack(item));
        level.m_7967_(entity);
        return entity;
    }

    /**
     * Unwraps each entry in the zombie's goal selector, in the order the first test compares.
     */
    private static List<Goal> goals(Zombie zombie) {
        return zombie.f_21345_.m_25386_().stream().map(w -> w.m_26015_()).toList();
    }
}
