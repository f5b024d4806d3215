/*
 * Rebuilds a zombie's f_21345_ goal list with custom goals for picking up gear, climbing, raiding
 * chests, breaking blocks, tunnelling, placing blocks, chasing a lost target's last position and
 * retargeting at long range, and adds player and optionally animal goals to f_21346_. Each goal
 * instance keeps its own counters, and most throttle themselves by counting calls rather than
 * reading a clock. Blocks placed by ZombiePlaceBlockGoal go into a static per-dimension registry
 * mapping position to zombie UUID. ZombieBreakBlockGoal and ZombieTunnelingGoal skip registered
 * positions, and the two cleanup methods drop entries whose position no longer holds a placeable
 * type. Registry access is skipped whenever world.f_46443_ is true.
 */
package com.yourname.gayy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * All state here is static, so one registry is shared by every zombie and every dimension in the
 * running process.
 */
public class ZombieAIHandler {
    /**
     * Dimension key to a map of position to the UUID of the zombie that placed the block there.
     * Inner maps are created on first use by addPlacedBlock and are only emptied, never removed.
     * Both levels are ConcurrentHashMaps, so reads and writes from goals and cleanup can
     * interleave without throwing.
     */
    private static final Map<ResourceKey<Level>, Map<BlockPos, UUID>> ZOMBIE_PLACED_BLOCKS = new ConcurrentHashMap<>();
    /**
     * One saved iterator per dimension over that dimension's entry set, letting
     * cleanupOldBlocksGradual continue a pass across calls instead of restarting; it is replaced
     * once exhausted.
     */
    private static final Map<ResourceKey<Level>, Iterator<Map.Entry<BlockPos, UUID>>> CLEANUP_ITERATORS = new ConcurrentHashMap<>();
    
    /**
     * Sums entry counts over every dimension, so the MAX_STORED_BLOCKS limit checked here and in
     * ZombiePlaceBlockGoal is global rather than per dimension.
     */
    public static int getTotalPlacedBlocks() {
        int total = 0;
        for (Map<BlockPos, UUID> map : ZOMBIE_PLACED_BLOCKS.values()) {
            total += map.size();
        }
        return total;
    }
    
    /**
     * A second placement at the same position replaces the stored UUID rather than adding an
     * entry. Nothing is recorded when world.f_46443_ is true.
     */
    public static void addPlacedBlock(Level world, BlockPos pos, UUID zombieUUID) {
        if (world.f_46443_) return;
        
        // computeIfAbsent creates the dimension's map atomically on first use, so two first
        // placements in the same dimension share one map.
        ZOMBIE_PLACED_BLOCKS.computeIfAbsent(world.m_46472_(), k -> new ConcurrentHashMap<>())
            .put(pos, zombieUUID);
    }
    
    /**
     * Only the position matters, not which zombie placed the block, so every zombie treats every
     * registered block as off limits. Returns false when world.f_46443_ is true or the dimension
     * has no map yet.
     */
    public static boolean isZombiePlacedBlock(Level world, BlockPos pos) {
        if (world.f_46443_) return false;
        
        Map<BlockPos, UUID> blocks = ZOMBIE_PLACED_BLOCKS.get(world.m_46472_());
        return blocks != null && blocks.containsKey(pos);
    }
    
    /**
     * The ModConfig flags tested here are read once per call, so changing them later only affects
     * zombies passed in afterwards. Priorities are fixed numbers, so a disabled goal leaves a gap
     * instead of shifting the goals after it.
     */
    public static void enhanceZombieAI(Zombie zombie) {
        // The goal collection is copied before removal so the removals never modify the collection
        // being iterated.
        new ArrayList<>(zombie.f_21345_.m_25386_()).forEach(wrapper -> 
            zombie.f_21345_.m_25363_(wrapper.m_26015_()));
        
        zombie.f_21345_.m_25352_(0, new FloatGoal(zombie));
        zombie.f_21345_.m_25352_(1, new ZombiePickupItemGoal(zombie));
        
        if (ModConfig.ENABLE_CLIMBING) {
            zombie.f_21345_.m_25352_(2, new ZombieClimbGoal(zombie));
        }
        
        if (ModConfig.ENABLE_CHEST_BREAKING) {
            zombie.f_21345_.m_25352_(3, new ZombieBreakChestGoal(zombie));
        }
        
        if (ModConfig.ENABLE_TUNNELING) {
            zombie.f_21345_.m_25352_(4, new ZombieTunnelingGoal(zombie));
        }
        
        // Block breaking and placing are added unconditionally; ZombiePlaceBlockGoal checks
        // ENABLE_BLOCK_BUILDING itself in its m_8036_.
        zombie.f_21345_.m_25352_(5, new ZombieBreakBlockGoal(zombie));
        zombie.f_21345_.m_25352_(6, new ZombiePlaceBlockGoal(zombie));
        zombie.f_21345_.m_25352_(7, new ZombieAttackGoal(zombie, 1.0, false));
        
        if (ModConfig.ENABLE_MEMORY_SYSTEM) {
            zombie.f_21345_.m_25352_(8, new ZombieMemoryGoal(zombie));
        }
        
        if (ModConfig.ENABLE_SMART_NAVIGATION) {
            zombie.f_21345_.m_25352_(9, new ZombieSmartNavigationGoal(zombie));
        }
        
        // DETECTION_RANGE is copied into a final field of the goal, so later changes to it do not
        // reach goals already installed.
        zombie.f_21345_.m_25352_(10, new LongRangeTargetGoal(zombie, ModConfig.DETECTION_RANGE));
        
        zombie.f_21345_.m_25352_(11, new WaterAvoidingRandomStrollGoal(zombie, 1.0));
        zombie.f_21345_.m_25352_(12, new LookAtPlayerGoal(zombie, Player.class, 8.0F));
        zombie.f_21345_.m_25352_(13, new RandomLookAroundGoal(zombie));
        
        zombie.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(zombie, Player.class, true));
        
        if (ModConfig.ENABLE_ANIMAL_ATTACKS) {
            zombie.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(zombie, Animal.class, true));
        }
    }
    
    /**
     * Incremental cleanup for repeated calls with a per-call budget. First, while the global total
     * exceeds MAX_STORED_BLOCKS, it trims this dimension's map; then it checks up to
     * maxBlocksPerTick entries from where the previous call stopped. A budget of zero or less
     * checks nothing.
     */
    public static void cleanupOldBlocksGradual(Level world, int maxBlocksPerTick) {
        if (world.f_46443_) return;
        
        ResourceKey<Level> dim = world.m_46472_();
        Map<BlockPos, UUID> blocks = ZOMBIE_PLACED_BLOCKS.get(dim);
        if (blocks == null || blocks.isEmpty()) return;
        
        if (getTotalPlacedBlocks() > ModConfig.MAX_STORED_BLOCKS) {
            // Drops a fifth of this dimension's entries in the map's iteration order, which is
            // hash order rather than placement order. Example: a global total of 1200 over a limit
            // of 1000, with 600 entries here, removes 120; a dimension with 4 entries removes 4 /
            // 5 = 0. This repeats on every call while the total stays over the limit.
            int toRemove = blocks.size() / 5;
            Iterator<BlockPos> iterator = blocks.keySet().iterator();
            for (int i = 0; i < toRemove && iterator.hasNext(); i++) {
                iterator.next();
                iterator.remove();
            }
        }
        
        // Resume scanning where the previous tick stopped
        Iterator<Map.Entry<BlockPos, UUID>> cleanupIterator = CLEANUP_ITERATORS.get(dim);
        // A new iterator starts a fresh pass once the old one is exhausted. ConcurrentHashMap
        // iterators are weakly consistent, so one kept across calls keeps working while entries
        // are added or removed in between, though it may or may not see those changes.
        if (cleanupIterator == null || !cleanupIterator.hasNext()) {
            cleanupIterator = blocks.entrySet().iterator();
            CLEANUP_ITERATORS.put(dim, cleanupIterator);
        }
        
        int checked = 0;
        // Example: 1000 entries with a budget of 50 take 20 calls for one full pass.
        while (cleanupIterator.hasNext() && checked < maxBlocksPerTick) {
            Map.Entry<BlockPos, UUID> entry = cleanupIterator.next();
            BlockPos pos = entry.getKey();
            Block block = world.m_8055_(pos).m_60734_();
            
            // An entry survives only while its position still holds one of the ten block types
            // ZombiePlaceBlockGoal can place; any other block there drops the entry and with it
            // the protection from breaking.
            if (block != Blocks.f_50493_ && 
                block != Blocks.f_50652_ && 
                block != Blocks.f_50069_ &&
                block != Blocks.f_49994_ &&
                block != Blocks.f_49992_ &&
                block != Blocks.f_50546_ &&
                block != Blocks.f_50705_ &&
                block != Blocks.f_50741_ &&
                block != Blocks.f_50011_ &&
                block != Blocks.f_50134_) {
                cleanupIterator.remove();
            }
            // Every entry looked at counts against the budget, kept or removed, so the budget
            // bounds the world reads per call.
            checked++;
        }
    }
    
    /**
     * Same keep rule as the gradual scan but over the whole dimension map in one call, with no
     * trimming and without touching the saved iterator; its cost grows with the number of stored
     * entries.
     */
    public static void cleanupOldBlocks(Level world) {
        if (world.f_46443_) return;
        
        ResourceKey<Level> dim = world.m_46472_();
        Map<BlockPos, UUID> blocks = ZOMBIE_PLACED_BLOCKS.get(dim);
        if (blocks != null) {
            // removeIf on the entry set removes from the underlying map directly.
            blocks.entrySet().removeIf(entry -> {
                BlockPos pos = entry.getKey();
                Block block = world.m_8055_(pos).m_60734_();
                return block != Blocks.f_50493_ && 
                       block != Blocks.f_50652_ && 
                       block != Blocks.f_50069_ &&
                       block != Blocks.f_49994_ &&
                       block != Blocks.f_49992_ &&
                       block != Blocks.f_50546_ &&
                       block != Blocks.f_50705_ &&
                       block != Blocks.f_50741_ &&
                       block != Blocks.f_50011_ &&
                       block != Blocks.f_50134_;
            });
        }
    }
    
    /**
     * Periodically scans for dropped tools and armour, walks to the first match and, on reaching
     * it, equips it when it beats what the zombie already has in that slot.
     */
    static class ZombiePickupItemGoal extends Goal {
        private final Zombie zombie;
        private ItemEntity targetItem;
        private int searchDelay;
        /**
         * Number of m_8036_ calls between item scans: a scan happens on the 60th call, then the
         * count restarts.
         */
        private static final int SEARCH_INTERVAL = 60;
        
        public ZombiePickupItemGoal(Zombie zombie) {
            this.zombie = zombie;
            this.searchDelay = 0;
        }
        
        @Override
        public boolean m_8036_() {
            // The counter advances only when m_8036_ is called, so the scan rate follows how often
            // the goal is polled; every call except each 60th returns false without touching the
            // world.
            searchDelay++;
            if (searchDelay < SEARCH_INTERVAL) return false;
            searchDelay = 0;
            
            // The box is the zombie's bounding box grown by 8 on every side, so it is a cube and
            // reaches further along diagonals than straight out.
            List<ItemEntity> items = zombie.f_19853_.m_6443_(
                ItemEntity.class,
                zombie.m_20191_().m_82400_(8.0),
                item -> isUsefulItem(item.m_32055_())
            );
            
            if (!items.isEmpty()) {
                // The first match in the returned list is taken, not the nearest.
                targetItem = items.get(0);
                return true;
            }
            return false;
        }
        
        @Override
        public void m_8037_() {
            // Clearing a target that no longer passes m_6084_ makes m_8045_ return false, ending
            // the goal.
            if (targetItem == null || !targetItem.m_6084_()) {
                targetItem = null;
                return;
            }
            
            // The path is reissued on every call at speed 1.2, so the zombie keeps following an
            // item that moves.
            zombie.m_21573_().m_5624_(targetItem, 1.2);
            
            // The pickup happens once m_20270_ to the item drops below 2.0.
            if (zombie.m_20270_(targetItem) < 2.0) {
                ItemStack stack = targetItem.m_32055_();
                
                // The four tool classes all compete for the main hand, so a pickaxe can replace a
                // sword when its tier value from isBetterWeapon is higher.
                if (stack.m_41720_() instanceof SwordItem || 
                    stack.m_41720_() instanceof AxeItem ||
                    stack.m_41720_() instanceof PickaxeItem ||
                    stack.m_41720_() instanceof ShovelItem) {
                    
                    ItemStack currentWeapon = zombie.m_6844_(EquipmentSlot.MAINHAND);
                    if (isBetterWeapon(stack, currentWeapon)) {
                        zombie.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
                        zombie.m_5496_(SoundEvents.f_12019_, 0.8F, 1.0F);
                        SmartZombiesMod.LOGGER.info("Zombie picked up weapon: {}", stack.m_41720_());
                    }
                } else if (stack.m_41720_() instanceof ArmorItem) {
                    ArmorItem armor = (ArmorItem) stack.m_41720_();
                    // Armour goes to the slot given by the item's m_40402_ and is compared only
                    // with what is already in that slot.
                    ItemStack currentArmor = zombie.m_6844_(armor.m_40402_());
                    if (isBetterArmor(stack, currentArmor)) {
                        zombie.m_8061_(armor.m_40402_(), stack.m_41777_());
                        zombie.m_5496_(SoundEvents.f_11677_, 0.8F, 1.0F);
                        SmartZombiesMod.LOGGER.info("Zombie picked up armor: {}", stack.m_41720_());
                    }
                }
                
                // The item entity gets m_146870_ whether or not it was equipped, so a worse item
                // is still taken off the ground.
                targetItem.m_146870_();
                targetItem = null;
            }
        }
        
        /**
         * Filter for the world scan, covering the four tool classes and ArmorItem, the same
         * classes m_8037_ handles.
         */
        private boolean isUsefulItem(ItemStack stack) {
            Item item = stack.m_41720_();
            return item instanceof SwordItem || 
                   item instanceof AxeItem ||
                   item instanceof PickaxeItem ||
                   item instanceof ShovelItem ||
                   item instanceof ArmorItem;
        }
        
        /**
         * An empty main hand always accepts the new weapon. Otherwise the tier values from m_6631_
         * are compared, with any non-TieredItem counting as 0, and only a strictly higher value
         * wins. Example: new 4.0 against current 4.0 returns false; against current 3.0 it returns
         * true.
         */
        private boolean isBetterWeapon(ItemStack newWeapon, ItemStack current) {
            if (current.m_41619_()) return true;
            
            float newDamage = 0;
            float currentDamage = 0;
            
            if (newWeapon.m_41720_() instanceof TieredItem) {
                TieredItem tiered = (TieredItem) newWeapon.m_41720_();
                newDamage = tiered.m_43314_().m_6631_();
            }
            
            if (current.m_41720_() instanceof TieredItem) {
                TieredItem tiered = (TieredItem) current.m_41720_();
                currentDamage = tiered.m_43314_().m_6631_();
            }
            
            return newDamage > currentDamage;
        }
        
        /**
         * An empty slot accepts anything; otherwise the new m_40404_ must be strictly higher. If
         * either item is not an ArmorItem the answer is false, so a non-armour item already in an
         * armour slot is never replaced here.
         */
        private boolean isBetterArmor(ItemStack newArmor, ItemStack current) {
            if (current.m_41619_()) return true;
            
            if (newArmor.m_41720_() instanceof ArmorItem && current.m_41720_() instanceof ArmorItem) {
                ArmorItem newArmorItem = (ArmorItem) newArmor.m_41720_();
                ArmorItem currentArmorItem = (ArmorItem) current.m_41720_();
                return newArmorItem.m_40404_() > currentArmorItem.m_40404_();
            }
            
            return false;
        }
        
        /**
         * Keeps running only while the chosen item still exists and passes m_6084_; reaching it
         * sets targetItem to null, which ends the goal.
         */
        @Override
        public boolean m_8045_() {
            return targetItem != null && targetItem.m_6084_();
        }
    }
    
    /**
     * Pushes a zombie that has a target and whose f_19862_ flag is set upward when the target is
     * higher and one of two block types is directly ahead or overhead.
     */
    static class ZombieClimbGoal extends Goal {
        private final Zombie zombie;
        /**
         * Starts at the int default of 0, so the first push waits a full CLIMB_CHECK_DELAY calls.
         */
        private int checkDelay;
        
        public ZombieClimbGoal(Zombie zombie) {
            this.zombie = zombie;
        }
        
        @Override
        public boolean m_8036_() {
            return zombie.m_5448_() != null && zombie.f_19862_;
        }
        
        @Override
        public void m_8037_() {
            if (zombie.m_5448_() == null) return;
            
            checkDelay++;
            // The checks below run once per CLIMB_CHECK_DELAY calls; with a delay of 5, on calls
            // 5, 10, 15 and so on.
            if (checkDelay < ModConfig.CLIMB_CHECK_DELAY) return;
            checkDelay = 0;
            
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos targetPos = zombie.m_5448_().m_20183_();
            
            // Climbing is only for targets strictly above; an equal or lower Y ends the check.
            if (targetPos.m_123342_() <= zombiePos.m_123342_()) return;
            
            // The look vector's x and z are rounded to choose the neighbouring column: look (0.7,
            // 0.7) gives offset (1, 1), a diagonal neighbour, and (0.4, 0.9) gives (0, 1).
            Block blockInFront = zombie.f_19853_.m_8055_(zombiePos.m_7918_(
                (int) Math.round(zombie.m_20154_().f_82479_),
                0,
                (int) Math.round(zombie.m_20154_().f_82481_))).m_60734_();
            Block blockAbove = zombie.f_19853_.m_8055_(zombiePos.m_7494_()).m_60734_();
            
            if (blockInFront == Blocks.f_50155_ || blockInFront == Blocks.f_50191_ ||
                blockAbove == Blocks.f_50155_ || blockAbove == Blocks.f_50191_) {
                // Only vertical motion is set to CLIMB_SPEED; the horizontal parts of m_20184_ are
                // kept.
                zombie.m_20334_(zombie.m_20184_().f_82479_, ModConfig.CLIMB_SPEED, zombie.m_20184_().f_82481_);
            }
        }
    }
    
    /**
     * Remembers where the current target last stood and, once the target is lost, walks back there
     * for up to MEMORY_DURATION calls, re-acquiring the first qualifying player found once close.
     */
    static class ZombieMemoryGoal extends Goal {
        private final Zombie zombie;
        /**
         * Set by rememberPosition and cleared when the timer runs out or a player is re-acquired.
         */
        private BlockPos lastKnownPosition;
        private int memoryTimer;
        private int searchTimer;
        
        public ZombieMemoryGoal(Zombie zombie) {
            this.zombie = zombie;
        }
        
        @Override
        public boolean m_8036_() {
            // Runs only while there is no target and a remembered position has time left;
            // rememberPosition sets both, from the target's position while there is one.
            if (zombie.m_5448_() != null) rememberPosition(zombie.m_5448_().m_20183_());
            return zombie.m_5448_() == null && lastKnownPosition != null && memoryTimer > 0;
        }
        
        /**
         * Restarts the path cadence on each activation; the memory timer is not reset here, so a
         * run continues the countdown that rememberPosition last set.
         */
        @Override
        public void m_8056_() {
            searchTimer = 0;
        }
        
        @Override
        public void m_8037_() {
            // The timer falls once per m_8037_ call. At zero the position is forgotten, which
            // makes m_8036_, and so m_8045_, return false.
            memoryTimer--;
            searchTimer++;
            
            if (memoryTimer <= 0) {
                lastKnownPosition = null;
                return;
            }
            
            // Pathing and the player search run on every 20th call of a run, counting from
            // m_8056_: calls 20, 40, 60 and so on.
            if (searchTimer % 20 == 0) {
                zombie.m_21573_().m_26519_(
                    lastKnownPosition.m_123341_(), 
                    lastKnownPosition.m_123342_(), 
                    lastKnownPosition.m_123343_(), 
                    1.0
                );
                
                // Distance is measured from the zombie's exact position to the block's corner at
                // integer coordinates, not to its centre.
                double distance = zombie.m_20182_().m_82554_(
                    new Vec3(lastKnownPosition.m_123341_(), lastKnownPosition.m_123342_(), lastKnownPosition.m_123343_())
                );
                
                // The player search box is centred on the zombie, not on the remembered position,
                // and grown by MEMORY_SEARCH_RADIUS; it only runs once the zombie is within that
                // radius of the position.
                if (distance < ModConfig.MEMORY_SEARCH_RADIUS) {
                    List<Player> nearbyPlayers = zombie.f_19853_.m_6443_(
                        Player.class,
                        zombie.m_20191_().m_82400_(ModConfig.MEMORY_SEARCH_RADIUS),
                        p -> !p.m_7500_() && !p.m_5833_()
                    );
                    
                    if (!nearbyPlayers.isEmpty()) {
                        // The first player in the list is taken, not the nearest. With a target
                        // now set, the next m_8036_ call records its position and returns false,
                        // ending the run.
                        zombie.m_6710_(nearbyPlayers.get(0));
                        lastKnownPosition = null;
                        memoryTimer = 0;
                    }
                }
            }
        }
        
        /**
         * Called from m_8036_ on every call while a target exists, so the timer stays at
         * MEMORY_DURATION until the target is lost and only then counts down.
         */
        public void rememberPosition(BlockPos pos) {
            this.lastKnownPosition = pos;
            this.memoryTimer = ModConfig.MEMORY_DURATION;
        }
        
        /**
         * Continuing uses the same test as starting, which also keeps refreshing the memory from
         * any new target.
         */
        @Override
        public boolean m_8045_() {
            return m_8036_();
        }
    }
    
    /**
     * While a target exists, compares the zombie's block position every STUCK_CHECK_DELAY calls
     * with the one saved at the previous check; a run of checks without enough movement triggers
     * small jumps and then a new path to a point beside the target.
     */
    static class ZombieSmartNavigationGoal extends Goal {
        private final Zombie zombie;
        private BlockPos lastPosition;
        private int stuckTimer;
        private int retryTimer;
        
        public ZombieSmartNavigationGoal(Zombie zombie) {
            this.zombie = zombie;
            // Seeded with the position at construction so the first check has something to compare
            // against.
            this.lastPosition = zombie.m_20183_();
        }
        
        @Override
        public boolean m_8036_() {
            return zombie.m_5448_() != null;
        }
        
        @Override
        public void m_8037_() {
            // stuckTimer counts calls; retryTimer counts consecutive stuck checks, not calls.
            stuckTimer++;
            
            if (stuckTimer >= ModConfig.STUCK_CHECK_DELAY) {
                BlockPos currentPos = zombie.m_20183_();
                double distanceMoved = currentPos.m_123331_(lastPosition);
                
                // Movement is measured with m_123331_ between block positions, so shuffling within
                // one block counts as zero.
                if (distanceMoved < ModConfig.STUCK_DISTANCE_THRESHOLD) {
                    retryTimer++;
                    
                    // Jumps with vertical motion 0.42 on every 20th consecutive stuck check, and
                    // only while m_20096_ is true. Example with STUCK_CHECK_DELAY of 10: about one
                    // jump per 200 calls while stuck.
                    if (zombie.m_20096_() && retryTimer % 20 == 0) {
                        zombie.m_20334_(
                            zombie.m_20184_().f_82479_,
                            0.42,
                            zombie.m_20184_().f_82481_
                        );
                    }
                    
                    // After more than PATHFINDING_RETRY_DELAY consecutive stuck checks, tries four
                    // points two blocks from the target along x and z, stopping at the first for
                    // which m_26519_ returns true. The counter restarts whether or not any of them
                    // succeeded.
                    if (retryTimer > ModConfig.PATHFINDING_RETRY_DELAY) {
                        if (zombie.m_5448_() == null) {
                            retryTimer = 0;
                            return;
                        }
                        
                        BlockPos targetPos = zombie.m_5448_().m_20183_();
                        
                        // Try approaching the target from each side in turn
                        BlockPos[] offsets = {
                            targetPos.m_7918_(2, 0, 0),
                            targetPos.m_7918_(-2, 0, 0),
                            targetPos.m_7918_(0, 0, 2),
                            targetPos.m_7918_(0, 0, -2)
                        };
                        
                        for (BlockPos offset : offsets) {
                            if (zombie.m_21573_().m_26519_(
                                offset.m_123341_(), offset.m_123342_(), offset.m_123343_(), 1.0)) {
                                break;
                            }
                        }
                        
                        retryTimer = 0;
                    }
                } else {
                    // Any check that shows enough movement ends the stuck run.
                    retryTimer = 0;
                }
                
                // The baseline moves at every check, so movement is always measured over the last
                // STUCK_CHECK_DELAY calls, not since the zombie first got stuck.
                lastPosition = currentPos;
                stuckTimer = 0;
            }
        }
    }
    
    /**
     * Every 80 calls, picks the nearest eligible player and makes it the zombie's target,
     * replacing any current one.
     */
    static class LongRangeTargetGoal extends Goal {
        private final Zombie zombie;
        private final double range;
        private int retargetDelay;
        /**
         * Retargeting cadence in calls; m_8036_ always returns true, so this counter is the only
         * throttle.
         */
        private static final int RETARGET_INTERVAL = 80;
        
        public LongRangeTargetGoal(Zombie zombie, double range) {
            this.zombie = zombie;
            this.range = range;
            this.retargetDelay = 0;
        }
        
        @Override
        public boolean m_8036_() {
            return true;
        }
        
        @Override
        public void m_8037_() {
            retargetDelay++;
            if (retargetDelay < RETARGET_INTERVAL) return;
            retargetDelay = 0;
            
            Level world = zombie.f_19853_;
            
            // With ALWAYS_SEE_PLAYER, range and line of sight are ignored: every filtered player
            // inside a box grown by 256 competes on distance alone.
            if (ModConfig.ALWAYS_SEE_PLAYER) {
                List<Player> allPlayers = world.m_6443_(
                    Player.class,
                    zombie.m_20191_().m_82400_(256.0),
                    player -> !player.m_7500_() && !player.m_5833_()
                );
                
                Player closestPlayer = null;
                double closestDistance = Double.MAX_VALUE;
                
                for (Player player : allPlayers) {
                    double distance = zombie.m_20270_(player);
                    if (distance < closestDistance) {
                        closestDistance = distance;
                        closestPlayer = player;
                    }
                }
                
                if (closestPlayer != null) {
                    zombie.m_6710_(closestPlayer);
                }
                // Returning here skips the range, sight and sound checks below.
                return;
            }
            
            // The query box is a cube, so its corners lie beyond range; the distance <= range test
            // trims them for the sight rule. Players outside this box are never considered, so the
            // sound rule below reaches no further than the box.
            List<Player> players = world.m_6443_(
                Player.class,
                zombie.m_20191_().m_82400_(range),
                player -> !player.m_7500_() && !player.m_5833_()
            );
            
            Player closestPlayer = null;
            double closestDistance = Double.MAX_VALUE;
            
            for (Player player : players) {
                double distance = zombie.m_20270_(player);
                // Both rules share closestDistance, so the result is the nearest player meeting
                // either rule. Example: player A seen at 20 and player B meeting the second rule
                // at 12 gives B.
                if (distance <= range && hasLineOfSight(zombie, player) && distance < closestDistance) {
                    closestDistance = distance;
                    closestPlayer = player;
                }
                
                // Sprinting or crouching players are noticed within the sound range
                if (distance <= ModConfig.SOUND_DETECTION_RANGE && 
                    (player.m_20142_() || player.m_6117_()) && distance < closestDistance) {
                    closestDistance = distance;
                    closestPlayer = player;
                }
            }
            
            // When nobody qualifies, the current target is left unchanged.
            if (closestPlayer != null) {
                zombie.m_6710_(closestPlayer);
            }
        }
        
        /**
         * Samples the straight line from the zombie's block to the player's every 2 blocks with y
         * raised by 1, classifying each sample by m_76333_ of its material. Returns true when
         * there is at least one clear sample and solid samples are fewer than 30% of the clear
         * ones, not of all samples. Example: distance 10 samples at 0, 2, 4, 6 and 8; 4 clear and
         * 1 solid passes (1 < 1.2), while 3 clear and 2 solid fails (2 < 0.9 is false). Equal
         * positions give no samples and return false.
         */
        private boolean hasLineOfSight(Zombie zombie, Player player) {
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos playerPos = player.m_20183_();
            
            int checksCount = 0;
            int solidBlocks = 0;
            
            double dx = playerPos.m_123341_() - zombiePos.m_123341_();
            double dy = playerPos.m_123342_() - zombiePos.m_123342_();
            double dz = playerPos.m_123343_() - zombiePos.m_123343_();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            
            for (double i = 0; i < distance; i += 2) {
                double ratio = i / distance;
                int x = (int)(zombiePos.m_123341_() + dx * ratio);
                int y = (int)(zombiePos.m_123342_() + dy * ratio + 1);
                int z = (int)(zombiePos.m_123343_() + dz * ratio);
                
                BlockPos checkPos = new BlockPos(x, y, z);
                
                if (!zombie.f_19853_.m_8055_(checkPos).m_60767_().m_76333_()) {
                    checksCount++;
                } else {
                    solidBlocks++;
                }
            }
            
            return checksCount > 0 && solidBlocks < checksCount * 0.3;
        }
    }
    
    /**
     * While a target exists within 100 by m_123331_, picks a nearby breakable block and, after the
     * zombie has stayed close for more than BREAK_TIME calls, breaks it. Registry blocks are
     * skipped both when choosing and again just before breaking.
     */
    static class ZombieBreakBlockGoal extends Goal {
        private final Zombie zombie;
        private BlockPos targetPos;
        private int breakProgress;
        
        public ZombieBreakBlockGoal(Zombie zombie) {
            this.zombie = zombie;
        }
        
        @Override
        public boolean m_8036_() {
            // The block search below runs on every call with no throttle, and its result goes to
            // the field targetPos, which the local of the same name hides.
            if (zombie.m_5448_() == null) return false;
            
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos targetPos = zombie.m_5448_().m_20183_();
            
            double distance = zombiePos.m_123331_(targetPos);
            if (distance > 100) return false;
            
            this.targetPos = findBlockToBreak(zombiePos, targetPos);
            return this.targetPos != null;
        }
        
        @Override
        public void m_8037_() {
            if (zombie.m_5448_() == null) return;
            
            if (targetPos != null) {
                zombie.m_21563_().m_24946_(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_());
                
                // Progress only grows while m_20275_ to the block's corner is under 4; moving away
                // pauses it without resetting it.
                if (zombie.m_20275_(targetPos.m_123341_(), targetPos.m_123342_(), targetPos.m_123343_()) < 4) {
                    breakProgress++;
                    
                    // Progress must exceed BREAK_TIME, so the break comes on close call BREAK_TIME
                    // + 1. The block is re-read and re-checked because it may have changed since
                    // it was chosen; progress and targetPos are cleared either way.
                    if (breakProgress > ModConfig.BREAK_TIME) {
                        Level world = zombie.f_19853_;
                        Block block = world.m_8055_(targetPos).m_60734_();
                        
                        if (canBreak(block) && !isZombiePlacedBlock(targetPos)) {
                            world.m_46961_(targetPos, true);
                            zombie.m_5496_(SoundEvents.f_12601_, 1.0F, 1.0F);
                        }
                        
                        breakProgress = 0;
                        targetPos = null;
                    }
                }
            }
        }
        
        /**
         * Two passes. The first covers the 3 by 3 columns around the zombie and returns the first
         * breakable block at foot or head height (y 2 is visited but never accepted). The second
         * covers a 5 by 4 by 5 box from one below to two above and accepts only blocks that
         * isBlockingPath allows. Scan order decides which block wins: lowest x, then y, then z.
         */
        private BlockPos findBlockToBreak(BlockPos start, BlockPos target) {
            Level world = zombie.f_19853_;
            
            for (int x = -1; x <= 1; x++) {
                for (int y = 0; y <= 2; y++) {
                    for (int z = -1; z <= 1; z++) {
                        if (x == 0 && y == 0 && z == 0) continue;
                        
                        BlockPos pos = start.m_7918_(x, y, z);
                        Block block = world.m_8055_(pos).m_60734_();
                        
                        if (canBreak(block) && !isZombiePlacedBlock(pos) && y <= 1) {
                            return pos;
                        }
                    }
                }
            }
            
            for (int x = -2; x <= 2; x++) {
                for (int y = -1; y <= 2; y++) {
                    for (int z = -2; z <= 2; z++) {
                        BlockPos pos = start.m_7918_(x, y, z);
                        Block block = world.m_8055_(pos).m_60734_();
                        
                        if (canBreak(block) && isBlockingPath(pos, start, target) && !isZombiePlacedBlock(pos)) {
                            return pos;
                        }
                    }
                }
            }
            
            return null;
        }
        
        /**
         * Fixed allow-list of block types. Five of them are also types ZombiePlaceBlockGoal
         * places, so the registry check is what keeps zombies from breaking blocks they built.
         */
        private boolean canBreak(Block block) {
            return block == Blocks.f_50154_ ||
                   block == Blocks.f_50484_ ||
                   block == Blocks.f_50485_ ||
                   block == Blocks.f_50486_ ||
                   block == Blocks.f_50487_ ||
                   block == Blocks.f_50488_ ||
                   block == Blocks.f_50705_ ||
                   block == Blocks.f_50741_ ||
                   block == Blocks.f_50742_ ||
                   block == Blocks.f_50743_ ||
                   block == Blocks.f_50744_ ||
                   block == Blocks.f_50745_ ||
                   block == Blocks.f_50652_ ||
                   block == Blocks.f_50069_ ||
                   block == Blocks.f_50079_ ||
                   block == Blocks.f_50223_ ||
                   block == Blocks.f_50058_ ||
                   block == Blocks.f_50185_ ||
                   block == Blocks.f_50147_ ||
                   block == Blocks.f_50148_ ||
                   block == Blocks.f_50202_ ||
                   block == Blocks.f_50203_ ||
                   block == Blocks.f_50204_ ||
                   block == Blocks.f_50205_ ||
                   block == Blocks.f_50206_ ||
                   block == Blocks.f_50207_ ||
                   block == Blocks.f_50208_ ||
                   block == Blocks.f_50209_ ||
                   block == Blocks.f_50210_ ||
                   block == Blocks.f_50211_ ||
                   block == Blocks.f_50212_ ||
                   block == Blocks.f_50213_ ||
                   block == Blocks.f_50214_ ||
                   block == Blocks.f_50215_ ||
                   block == Blocks.f_49999_ ||
                   block == Blocks.f_50000_ ||
                   block == Blocks.f_50001_ ||
                   block == Blocks.f_50002_ ||
                   block == Blocks.f_50003_ ||
                   block == Blocks.f_50004_ ||
                   block == Blocks.f_50011_ ||
                   block == Blocks.f_50012_ ||
                   block == Blocks.f_50013_ ||
                   block == Blocks.f_50014_ ||
                   block == Blocks.f_50015_ ||
                   block == Blocks.f_50043_;
        }
        
        /**
         * Only tests that pos is nearer the zombie than the target by m_123331_. Example: zombie
         * at (0,0,0), target at (10,0,0) and a block at (1,0,1) give 2 against 82, which passes;
         * with a distant target every block in the search box passes.
         */
        private boolean isBlockingPath(BlockPos pos, BlockPos start, BlockPos target) {
            return pos.m_123331_(start) < pos.m_123331_(target);
        }
        
        /**
         * Delegates to the shared registry using this zombie's own level.
         */
        private boolean isZombiePlacedBlock(BlockPos pos) {
            return ZombieAIHandler.isZombiePlacedBlock(zombie.f_19853_, pos);
        }
    }
    
    /**
     * Every 100 calls looks for a non-empty chest-type block near the zombie, walks to it and,
     * after more than CHEST_BREAK_TIME calls within reach, breaks it, sometimes first taking one
     * weapon or armour piece from it.
     */
    static class ZombieBreakChestGoal extends Goal {
        private final Zombie zombie;
        private BlockPos targetChest;
        private int breakProgress;
        private int searchDelay;
        private static final int SEARCH_INTERVAL = 100;
        /**
         * Shared by every instance of this goal.
         */
        private static final Random RANDOM = new Random();
        
        public ZombieBreakChestGoal(Zombie zombie) {
            this.zombie = zombie;
            this.searchDelay = 0;
        }
        
        @Override
        public boolean m_8036_() {
            // Same call-count throttle as ZombiePickupItemGoal. The scan itself reads (2 *
            // CHEST_SEARCH_RANGE + 1)^2 * 7 positions, e.g. 11 * 11 * 7 = 847 for a range of 5.
            searchDelay++;
            if (searchDelay < SEARCH_INTERVAL) return false;
            searchDelay = 0;
            
            targetChest = findNearbyChest();
            if (targetChest != null) {
                // The sound plays once per successful search.
                zombie.m_5496_(SoundEvents.f_12598_, 0.5F, 1.5F);
                return true;
            }
            return false;
        }
        
        /**
         * Progress starts from zero on each activation, so a chest abandoned mid-break is not
         * resumed.
         */
        @Override
        public void m_8056_() {
            breakProgress = 0;
        }
        
        @Override
        public void m_8037_() {
            if (targetChest == null) return;
            
            zombie.m_21563_().m_24946_(
                targetChest.m_123341_() + 0.5, 
                targetChest.m_123342_() + 0.5, 
                targetChest.m_123343_() + 0.5
            );
            
            // The path is reissued on every call toward the chest's x/z centre at its base height.
            zombie.m_21573_().m_26519_(
                targetChest.m_123341_() + 0.5,
                targetChest.m_123342_(),
                targetChest.m_123343_() + 0.5,
                1.0
            );
            
            double distance = zombie.m_20275_(
                targetChest.m_123341_() + 0.5,
                targetChest.m_123342_(),
                targetChest.m_123343_() + 0.5
            );
            
            // Reach is m_20275_ under 9 to that same base-centre point.
            if (distance < 9) {
                breakProgress++;
                
                if (breakProgress % 10 == 0) {
                    zombie.m_5496_(SoundEvents.f_12599_, 0.5F, 1.0F);
                }
                
                // Progress must exceed CHEST_BREAK_TIME. The block is re-checked against the three
                // chest types because it may have been replaced; if it was, nothing is broken but
                // the target is still cleared.
                if (breakProgress > ModConfig.CHEST_BREAK_TIME) {
                    Level world = zombie.f_19853_;
                    Block block = world.m_8055_(targetChest).m_60734_();
                    
                    if (block == Blocks.f_50087_ || block == Blocks.f_50325_ || block == Blocks.f_50618_) {
                        if (world.m_7702_(targetChest) instanceof ChestBlockEntity) {
                            ChestBlockEntity chest = (ChestBlockEntity) world.m_7702_(targetChest);
                            // Equipping happens before m_46961_ and empties the slot, so the
                            // equipped item is no longer in the chest's inventory when the chest
                            // is broken.
                            if (chest != null && RANDOM.nextDouble() < ModConfig.CHEST_EQUIP_CHANCE) {
                                equipFromChest(chest);
                            }
                        }
                        
                        world.m_46961_(targetChest, true);
                        zombie.m_5496_(SoundEvents.f_12630_, 1.0F, 1.0F);
                        SmartZombiesMod.LOGGER.info("Zombie broke chest at {}", targetChest);
                    }
                    
                    breakProgress = 0;
                    targetChest = null;
                }
            }
        }
        
        /**
         * Returns the first match in x, y, z scan order, not the nearest. A chest-type block whose
         * block entity is not a ChestBlockEntity is returned without the emptiness test, while an
         * empty chest is passed over and the search goes on.
         */
        private BlockPos findNearbyChest() {
            Level world = zombie.f_19853_;
            BlockPos zombiePos = zombie.m_20183_();
            
            int range = (int) ModConfig.CHEST_SEARCH_RANGE;
            
            for (int x = -range; x <= range; x++) {
                for (int y = -3; y <= 3; y++) {
                    for (int z = -range; z <= range; z++) {
                        BlockPos pos = zombiePos.m_7918_(x, y, z);
                        Block block = world.m_8055_(pos).m_60734_();
                        
                        if (block == Blocks.f_50087_ || block == Blocks.f_50325_ || block == Blocks.f_50618_) {
                            if (!(world.m_7702_(pos) instanceof ChestBlockEntity)) {
                                return pos;
                            }
                            ChestBlockEntity chest = (ChestBlockEntity) world.m_7702_(pos);
                            if (chest != null && !isChestEmpty(chest)) {
                                SmartZombiesMod.LOGGER.info("Zombie found chest at {}", pos);
                                return pos;
                            }
                        }
                    }
                }
            }
            
            return null;
        }
        
        /**
         * True when every slot reports m_41619_; a chest with zero slots counts as empty.
         */
        private boolean isChestEmpty(ChestBlockEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                if (!chest.m_8020_(i).m_41619_()) {
                    return false;
                }
            }
            return true;
        }
        
        /**
         * Takes the first tool-class stack into the main hand, and only if there is none, the
         * first armour stack into its m_40402_ slot. Unlike pickup, it replaces whatever the slot
         * held without comparing, and it takes at most one item per call.
         */
        private void equipFromChest(ChestBlockEntity chest) {
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack stack = chest.m_8020_(i);
                if (!stack.m_41619_()) {
                    if (stack.m_41720_() instanceof SwordItem || 
                        stack.m_41720_() instanceof AxeItem ||
                        stack.m_41720_() instanceof PickaxeItem ||
                        stack.m_41720_() instanceof ShovelItem) {
                        zombie.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
                        // The slot is set to ItemStack.f_41583_ once the stack from m_41777_ is
                        // equipped, so the item leaves the chest.
                        chest.m_6836_(i, ItemStack.f_41583_);
                        zombie.m_5496_(SoundEvents.f_11677_, 1.0F, 1.0F);
                        SmartZombiesMod.LOGGER.info("Zombie equipped weapon from chest");
                        return;
                    }
                }
            }
            
            for (int i = 0; i < chest.m_6643_(); i++) {
                ItemStack stack = chest.m_8020_(i);
                if (!stack.m_41619_() && stack.m_41720_() instanceof ArmorItem) {
                    ArmorItem armor = (ArmorItem) stack.m_41720_();
                    zombie.m_8061_(armor.m_40402_(), stack.m_41777_());
                    chest.m_6836_(i, ItemStack.f_41583_);
                    zombie.m_5496_(SoundEvents.f_11677_, 1.0F, 1.0F);
                    SmartZombiesMod.LOGGER.info("Zombie equipped armor from chest");
                    return;
                }
            }
        }
        
        /**
         * Runs until m_8037_ clears the target or the block there becomes f_50016_; the chest type
         * is not re-checked here, so a replaced block keeps the goal running until the break
         * attempt.
         */
        @Override
        public boolean m_8045_() {
            return targetChest != null && zombie.f_19853_.m_8055_(targetChest).m_60734_() != Blocks.f_50016_;
        }
    }
    
    /**
     * When the target is close enough and either far above or below or behind mostly solid blocks,
     * plans a straight-line list of blocks toward it and digs them one at a time, each taking more
     * than TUNNEL_BREAK_TIME calls within reach.
     */
    static class ZombieTunnelingGoal extends Goal {
        private final Zombie zombie;
        private BlockPos tunnelTarget;
        private int breakProgress;
        private List<BlockPos> tunnelPath;
        private int currentPathIndex;
        private int checkDelay;
        /**
         * Calls between planning attempts; with the throttle in m_8036_, a new path can only be
         * planned on every 60th call.
         */
        private static final int CHECK_INTERVAL = 60;
        
        public ZombieTunnelingGoal(Zombie zombie) {
            this.zombie = zombie;
            this.checkDelay = 0;
        }
        
        @Override
        public boolean m_8036_() {
            checkDelay++;
            if (checkDelay < CHECK_INTERVAL) return false;
            checkDelay = 0;
            
            if (zombie.m_5448_() == null) return false;
            
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos targetPos = zombie.m_5448_().m_20183_();
            
            double distance = zombiePos.m_123331_(targetPos);
            // The m_123331_ value is compared against TUNNEL_MAX_DISTANCE squared; with 16, the
            // limit is 256.
            if (distance > ModConfig.TUNNEL_MAX_DISTANCE * ModConfig.TUNNEL_MAX_DISTANCE) return false;
            
            int heightDiff = Math.abs(targetPos.m_123342_() - zombiePos.m_123342_());
            // Triggers on a large vertical gap in either direction, using the absolute difference,
            // or on a blocked line; otherwise no path is built.
            if (heightDiff >= ModConfig.TUNNEL_HEIGHT_DIFFERENCE || isPathBlocked(zombiePos, targetPos)) {
                tunnelPath = calculateTunnelPath(zombiePos, targetPos);
                
                // calculateTunnelPath returns null instead of an empty list, and this test covers
                // both.
                if (tunnelPath != null && !tunnelPath.isEmpty()) {
                    currentPathIndex = 0;
                    tunnelTarget = tunnelPath.get(0);
                    return true;
                }
            }
            
            return false;
        }
        
        @Override
        public void m_8056_() {
            breakProgress = 0;
        }
        
        @Override
        public void m_8037_() {
            if (zombie.m_5448_() == null) return;
            
            if (tunnelTarget != null && tunnelPath != null) {
                Level world = zombie.f_19853_;
                zombie.m_21563_().m_24946_(
                    tunnelTarget.m_123341_() + 0.5,
                    tunnelTarget.m_123342_() + 0.5,
                    tunnelTarget.m_123343_() + 0.5
                );
                
                // Work happens only within reach, m_20275_ under 9 to the block's corner; this
                // goal issues no path itself, only a look target.
                if (zombie.m_20275_(tunnelTarget.m_123341_(), tunnelTarget.m_123342_(), tunnelTarget.m_123343_()) < 9) {
                    Block block = world.m_8055_(tunnelTarget).m_60734_();
                    
                    // With TUNNEL_AVOID_LAVA set, reaching a f_49991_ step abandons the whole
                    // remaining path, which also ends the goal through m_8045_.
                    if (ModConfig.TUNNEL_AVOID_LAVA && block == Blocks.f_49991_) {
                        tunnelTarget = null;
                        tunnelPath = null;
                        return;
                    }
                    
                    // Registry blocks and the excluded types go to the else branch and are skipped
                    // at once, costing no time but left in place.
                    if (canTunnelThrough(block) && !isZombiePlacedBlock(tunnelTarget)) {
                        breakProgress++;
                        
                        if (breakProgress % 10 == 0) {
                            zombie.m_5496_(SoundEvents.f_12599_, 0.5F, 0.8F);
                        }
                        
                        if (breakProgress > ModConfig.TUNNEL_BREAK_TIME) {
                            world.m_46961_(tunnelTarget, true);
                            zombie.m_5496_(SoundEvents.f_12442_, 1.0F, 1.0F);
                            
                            // One break in five tries to place f_50081_ at z + 1 from the broken
                            // block, and only when that position's material is f_76296_.
                            if (ModConfig.TUNNEL_PLACE_TORCHES && new Random().nextInt(5) == 0) {
                                BlockPos torchPos = tunnelTarget.m_7918_(0, 0, 1);
                                if (world.m_8055_(torchPos).m_60767_() == Material.f_76296_) {
                                    world.m_7731_(torchPos, Blocks.f_50081_.m_49966_(), 3);
                                }
                            }
                            
                            breakProgress = 0;
                            // Advancing past the last step clears both fields, ending the goal
                            // through m_8045_.
                            currentPathIndex++;
                            
                            if (currentPathIndex < tunnelPath.size()) {
                                tunnelTarget = tunnelPath.get(currentPathIndex);
                            } else {
                                tunnelTarget = null;
                                tunnelPath = null;
                            }
                        }
                    } else {
                        breakProgress = 0;
                        currentPathIndex++;
                        if (currentPathIndex < tunnelPath.size()) {
                            tunnelTarget = tunnelPath.get(currentPathIndex);
                        } else {
                            tunnelTarget = null;
                            tunnelPath = null;
                        }
                    }
                }
            }
        }
        
        /**
         * Walks unit steps along the straight line from start to end, at most 20 and never
         * reaching end itself, truncating each coordinate toward zero. A step is kept when its
         * material's m_76333_ is true and canTunnelThrough allows it; the block above is added too
         * when its material's m_76333_ is true, without its own canTunnelThrough check. Example:
         * start (0,64,0) and end (10,64,0) visit x 1 to 9 at y 64.
         */
        private List<BlockPos> calculateTunnelPath(BlockPos start, BlockPos end) {
            List<BlockPos> path = new ArrayList<>();
            Level world = zombie.f_19853_;
            
            int dx = end.m_123341_() - start.m_123341_();
            int dy = end.m_123342_() - start.m_123342_();
            int dz = end.m_123343_() - start.m_123343_();
            
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Equal start and end return null rather than dividing by zero below.
            if (distance == 0) return null;
            
            double stepX = dx / distance;
            double stepY = dy / distance;
            double stepZ = dz / distance;
            
            for (int i = 1; i <= 20 && i < distance; i++) {
                int x = start.m_123341_() + (int)(stepX * i);
                int y = start.m_123342_() + (int)(stepY * i);
                int z = start.m_123343_() + (int)(stepZ * i);
                
                BlockPos pos = new BlockPos(x, y, z);
                Block block = world.m_8055_(pos).m_60734_();
                
                if (block.m_49966_().m_60767_().m_76333_() && canTunnelThrough(block)) {
                    path.add(pos);
                    
                    BlockPos above = pos.m_7494_();
                    if (world.m_8055_(above).m_60767_().m_76333_()) {
                        path.add(above);
                    }
                }
            }
            
            return path.isEmpty() ? null : path;
        }
        
        /**
         * Samples the straight line every 1 block at foot height, with no +1 unlike
         * hasLineOfSight, and reports blocked when solid samples exceed 30% of all samples.
         * Example: a 10-block line gives 10 samples; 4 solid is blocked (4 > 3), 3 is not. Equal
         * positions give 0 > 0, which is false.
         */
        private boolean isPathBlocked(BlockPos start, BlockPos end) {
            Level world = zombie.f_19853_;
            int solidBlocks = 0;
            int totalChecks = 0;
            
            double dx = end.m_123341_() - start.m_123341_();
            double dy = end.m_123342_() - start.m_123342_();
            double dz = end.m_123343_() - start.m_123343_();
            double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            
            for (double i = 0; i < dist; i += 1) {
                double ratio = i / dist;
                int x = (int)(start.m_123341_() + dx * ratio);
                int y = (int)(start.m_123342_() + dy * ratio);
                int z = (int)(start.m_123343_() + dz * ratio);
                
                BlockPos checkPos = new BlockPos(x, y, z);
                if (world.m_8055_(checkPos).m_60767_().m_76333_()) {
                    solidBlocks++;
                }
                totalChecks++;
            }
            
            return solidBlocks > totalChecks * 0.3;
        }
        
        /**
         * Deny-list of seven block types; every other block may be dug. It is applied when
         * planning and again at dig time, because a planned block can change before the zombie
         * reaches it.
         */
        private boolean canTunnelThrough(Block block) {
            return block != Blocks.f_50752_ &&
                   block != Blocks.f_50257_ &&
                   block != Blocks.f_50258_ &&
                   block != Blocks.f_50272_ &&
                   block != Blocks.f_50375_ &&
                   block != Blocks.f_50016_ &&
                   block != Blocks.f_49990_;
        }
        
        private boolean isZombiePlacedBlock(BlockPos pos) {
            return ZombieAIHandler.isZombiePlacedBlock(zombie.f_19853_, pos);
        }
        
        /**
         * Ends when the path is finished or abandoned, or when the target is lost.
         */
        @Override
        public boolean m_8045_() {
            return tunnelTarget != null && zombie.m_5448_() != null;
        }
    }
    
    /**
     * Pillars up, bridges forward or builds under itself by jumping and, six calls later, placing
     * a randomly chosen block under or ahead of the zombie, registering each placed block in the
     * shared registry.
     */
    static class ZombiePlaceBlockGoal extends Goal {
        private final Zombie zombie;
        private int placeDelay;
        private int checkDelay;
        private int jumpTicks;
        private boolean hasJumped;
        /**
         * Counts pillar placements made under the height-aggression branch. It is capped at 15,
         * after which one placement through the bridge or plain under-foot branch resets it to 0.
         */
        private int consecutivePlacements;
        private static final Random RANDOM = new Random();
        
        // Repeated entries make those blocks more likely to be picked
        private static final Block[] PLACEABLE_BLOCKS = {
            Blocks.f_50493_,
            Blocks.f_50493_,
            Blocks.f_50493_,
            Blocks.f_50652_,
            Blocks.f_50652_,
            Blocks.f_50069_,
            Blocks.f_49994_,
            Blocks.f_49992_,
            Blocks.f_50546_,
            Blocks.f_50705_,
            Blocks.f_50741_,
            Blocks.f_50011_,
            Blocks.f_50134_
        };
        
        public ZombiePlaceBlockGoal(Zombie zombie) {
            this.zombie = zombie;
            this.consecutivePlacements = 0;
        }
        
        /**
         * Checks ENABLE_BLOCK_BUILDING on every call. Height aggression starts the goal for a
         * target at least HEIGHT_BUILD_THRESHOLD higher; otherwise a target more than one block
         * higher or a solid block ahead at foot level is enough.
         */
        @Override
        public boolean m_8036_() {
            if (!ModConfig.ENABLE_BLOCK_BUILDING) return false;
            if (zombie.m_5448_() == null) return false;
            
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos targetPos = zombie.m_5448_().m_20183_();
            int heightDiff = targetPos.m_123342_() - zombiePos.m_123342_();
            
            if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_BUILD_THRESHOLD) {
                return true;
            }
            
            return targetPos.m_123342_() > zombiePos.m_123342_() + 1 || hasObstacleInFront();
        }
        
        /**
         * Resets every counter on activation, including any half-finished jump.
         */
        @Override
        public void m_8056_() {
            this.placeDelay = 0;
            this.checkDelay = 0;
            this.jumpTicks = 0;
            this.hasJumped = false;
            this.consecutivePlacements = 0;
        }
        
        @Override
        public void m_8037_() {
            if (zombie.m_5448_() == null) return;
            
            BlockPos zombiePos = zombie.m_20183_();
            BlockPos targetPos = zombie.m_5448_().m_20183_();
            Level world = zombie.f_19853_;
            int heightDiff = targetPos.m_123342_() - zombiePos.m_123342_();
            
            // After a jump, wait a few ticks so the block goes under the zombie's feet
            if (hasJumped) {
                jumpTicks++;
                
                // The placement happens on the sixth call after the jump, when jumpTicks reaches
                // 6.
                if (jumpTicks >= 6) {
                    BlockPos placePos;
                    
                    // Branch order picks the spot: under the feet while height aggression applies
                    // and the streak is below 15; otherwise one block ahead and one down if
                    // shouldBuildBridge holds; otherwise under the feet.
                    if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_BUILD_THRESHOLD && consecutivePlacements < 15) {
                        placePos = zombiePos.m_7495_();
                        consecutivePlacements++;
                    } else if (shouldBuildBridge()) {
                        Vec3 lookVec = zombie.m_20154_();
                        // The offset uses the rounded look vector, so a diagonal look places
                        // diagonally: look (0.7, 0.7) gives (1, -1, 1).
                        placePos = zombiePos.m_7918_(
                            (int) Math.round(lookVec.f_82479_),
                            -1,
                            (int) Math.round(lookVec.f_82481_)
                        );
                        consecutivePlacements = 0;
                    } else {
                        placePos = zombiePos.m_7495_();
                        consecutivePlacements = 0;
                    }
                    
                    // If another zombie's box overlaps the chosen spot, the ring search picks a
                    // different one, which may return null and skip the placement.
                    boolean anotherZombieBelow = world.m_6443_(
                        Zombie.class,
                        new AABB(placePos),
                        z -> z != zombie
                    ).size() > 0;
                    
                    if (anotherZombieBelow) {
                        placePos = findNearbyPlacePosition(world, zombiePos);
                    }
                    
                    // Every condition must hold: a spot exists, no other zombie overlaps it, its
                    // material is f_76296_, and the global registry is below MAX_STORED_BLOCKS, so
                    // the cap is checked before the registry grows. A failed check still finishes
                    // the jump cycle below.
                    if (placePos != null && 
                        !anotherZombieBelow(world, placePos, zombie) && 
                        world.m_8055_(placePos).m_60767_() == Material.f_76296_ &&
                        ZombieAIHandler.getTotalPlacedBlocks() < ModConfig.MAX_STORED_BLOCKS) {
                        
                        // Draws from 13 entries, giving the first type 3/13, the second 2/13 and
                        // each of the other eight 1/13. These ten types are exactly the ones both
                        // cleanup methods keep, so a change here needs the same change in both of
                        // their conditions.
                        Block blockToPlace = PLACEABLE_BLOCKS[RANDOM.nextInt(PLACEABLE_BLOCKS.length)];
                        world.m_7731_(placePos, blockToPlace.m_49966_(), 3);
                        
                        // Registered under this zombie's m_20148_ so ZombieBreakBlockGoal and
                        // ZombieTunnelingGoal leave it alone.
                        ZombieAIHandler.addPlacedBlock(world, placePos, zombie.m_20148_());
                        
                        // The sound depends only on the chosen type; unlisted types use the same
                        // fallback as f_49994_.
                        if (blockToPlace == Blocks.f_50652_ || blockToPlace == Blocks.f_50069_) {
                            zombie.m_5496_(SoundEvents.f_12447_, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.f_49992_) {
                            zombie.m_5496_(SoundEvents.f_12334_, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.f_49994_) {
                            zombie.m_5496_(SoundEvents.f_11996_, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.f_50705_ || blockToPlace == Blocks.f_50741_
                                || blockToPlace == Blocks.f_50011_) {
                            zombie.m_5496_(SoundEvents.f_12635_, 1.0F, 1.0F);
                        } else if (blockToPlace == Blocks.f_50134_) {
                            zombie.m_5496_(SoundEvents.f_12205_, 1.0F, 1.0F);
                        } else {
                            zombie.m_5496_(SoundEvents.f_11996_, 1.0F, 1.0F);
                        }
                    }
                    
                    // Reset whether or not a block was placed, so a failed attempt waits for the
                    // next jump.
                    hasJumped = false;
                    jumpTicks = 0;
                    placeDelay = 0;
                }
                // While a jump is pending, the build check below is skipped.
                return;
            }
            
            checkDelay++;
            // Build checks run once per 20 calls, and only while m_20096_ is true.
            if (checkDelay < 20) return;
            checkDelay = 0;
            
            if (!zombie.m_20096_()) return;
            
            Vec3 lookVec = zombie.m_20154_();
            BlockPos frontPos = zombiePos.m_7918_(
                (int) Math.round(lookVec.f_82479_),
                0,
                (int) Math.round(lookVec.f_82481_)
            );
            BlockPos frontPosAbove = frontPos.m_7494_();
            
            // Tests both foot and head height in the looked-at column, while hasObstacleInFront,
            // used by m_8036_, checks foot height only.
            boolean wallInFront = world.m_8055_(frontPos).m_60767_().m_76333_() || 
                                 world.m_8055_(frontPosAbove).m_60767_().m_76333_();
            
            boolean shouldBuild = false;
            if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_BUILD_THRESHOLD) {
                shouldBuild = true;
            } else if (wallInFront || shouldBuildBridge()) {
                // A wall or gap triggers building only when the target is level or higher; a lower
                // target resets the delay in the else branch instead.
                shouldBuild = targetPos.m_123342_() >= zombiePos.m_123342_();
            }
            
            if (shouldBuild) {
                placeDelay++;
                
                // placeDelay counts qualifying checks, each 20 calls apart, not calls. Example:
                // PLACE_DELAY 3 jumps on the third qualifying check, about 60 calls; with the
                // speed boost it becomes max(1, 1) = 1, about 20 calls. PLACE_DELAY 2 also boosts
                // to 1, never 0.
                int requiredDelay = ModConfig.PLACE_DELAY;
                if (ModConfig.ENABLE_HEIGHT_AGGRESSION && heightDiff >= ModConfig.HEIGHT_SPEED_BOOST_THRESHOLD) {
                    requiredDelay = Math.max(1, ModConfig.PLACE_DELAY - 2);
                }
                
                if (placeDelay >= requiredDelay) {
                    // The jump sets vertical motion 0.42 and keeps horizontal motion; the
                    // placement then follows in the hasJumped branch.
                    zombie.m_20334_(zombie.m_20184_().f_82479_, 0.42, zombie.m_20184_().f_82481_);
                    hasJumped = true;
                    jumpTicks = 0;
                    placeDelay = 0;
                }
            } else {
                // Any check that does not call for building clears both the delay and the pillar
                // streak.
                placeDelay = 0;
                consecutivePlacements = 0;
            }
        }
        
        /**
         * Looks two columns ahead along the doubled, rounded look vector and one below foot level;
         * true when that position's material is f_76296_. Example: look (0.3, 0.95) checks offset
         * (1, -1, 2).
         */
        private boolean shouldBuildBridge() {
            if (zombie.m_5448_() == null) return false;
            
            Level world = zombie.f_19853_;
            Vec3 lookVec = zombie.m_20154_();
            BlockPos zombiePos = zombie.m_20183_();
            
            BlockPos checkPos = zombiePos.m_7918_(
                (int) Math.round(lookVec.f_82479_ * 2),
                -1,
                (int) Math.round(lookVec.f_82481_ * 2)
            );
            
            return world.m_8055_(checkPos).m_60767_() == Material.f_76296_;
        }
        
        /**
         * Checks only the foot-level column directly ahead by the rounded look vector, and only
         * m_76333_ of its material.
         */
        private boolean hasObstacleInFront() {
            Level world = zombie.f_19853_;
            Vec3 lookVec = zombie.m_20154_();
            BlockPos zombiePos = zombie.m_20183_();
            
            BlockPos frontPos = zombiePos.m_7918_(
                (int) Math.round(lookVec.f_82479_),
                0,
                (int) Math.round(lookVec.f_82481_)
            );
            
            return world.m_8055_(frontPos).m_60767_().m_76333_();
        }
        
        /**
         * Candidates sit one below the center's level, and ring r has 8r edge cells, e.g. 8 at r 1
         * and 16 at r 2. Returns the first with material f_76296_ and no other zombie there, or
         * null when none is found or CROWD_BUILD_RADIUS is below 1.
         */
        private BlockPos findNearbyPlacePosition(Level world, BlockPos center) {
            int radius = ModConfig.CROWD_BUILD_RADIUS;
            // Search outward ring by ring, checking only the edge of each ring
            for (int r = 1; r <= radius; r++) {
                for (int x = -r; x <= r; x++) {
                    for (int z = -r; z <= r; z++) {
                        if (Math.abs(x) == r || Math.abs(z) == r) {
                            BlockPos testPos = center.m_7918_(x, -1, z);
                            if (world.m_8055_(testPos).m_60767_() == Material.f_76296_ &&
                                !anotherZombieBelow(world, testPos, zombie)) {
                                return testPos;
                            }
                        }
                    }
                }
            }
            return null;
        }
        
        /**
         * Any Zombie other than exclude whose box intersects the one-block box at pos counts.
         */
        private boolean anotherZombieBelow(Level world, BlockPos pos, Zombie exclude) {
            return world.m_6443_(
                Zombie.class,
                new AABB(pos),
                z -> z != exclude
            ).size() > 0;
        }
        
        /**
         * Keeps running while a jump is pending even after the start condition stops holding, so a
         * pending placement is not dropped for that reason alone.
         */
        @Override
        public boolean m_8045_() {
            return m_8036_() || hasJumped;
        }
    }
}
