/*
 * Lets zombies flagged as trappers build traps ahead of the nearest player. onLevelTick finds
 * flagged zombies on each END-phase tick and hands each one to handleTrapperBehavior. That method
 * checks a per-zombie cooldown in wall-clock time and a tick counter kept in the zombie's
 * persistent data, then calls tryPlaceTrap. tryPlaceTrap picks a spot with findTrapPosition and
 * isValidTrapPosition, keeps spacing against PLACED_TRAPS, draws a type with selectTrapType and
 * builds it through placeTrap. The static cooldown map and trap set are shared by every level and
 * handler instance; cleanupOldTraps prunes them and clearAllTraps empties them.
 */
package com.yourname.gayy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BasePressurePlateBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ZombieTrapHandler {

    private static final Random RANDOM = new Random();
    /**
     * Maps a zombie's UUID to the System.currentTimeMillis() value of its last successful
     * placement; entries are added on success and are removed only by clearAllTraps.
     */
    private static final Map<UUID, Long> TRAP_COOLDOWNS = new HashMap<>();
    /**
     * Holds bare BlockPos values with no level attached, so the spacing check in tryPlaceTrap
     * compares traps from every level together.
     */
    private static final Set<BlockPos> PLACED_TRAPS = new HashSet<>();

    private enum TrapType {
        TNT,
        WEB,
        PIT,
        LAVA,
        PRESSURE_PLATE
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Handling only the END phase means each level does this work once per tick rather than
        // once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (!ModConfig.ENABLE_TRAPPER_ZOMBIES) return;

        // Ищем trapper зомби
        List<Zombie> trappers = event.level.m_6443_(
                Zombie.class,
                event.level.m_6857_().m_61946_().m_83215_(),
                zombie -> zombie.getPersistentData().m_128471_("IsTrapper")
        );

        for (Zombie trapper : trappers) {
            handleTrapperBehavior(trapper);
        }

        // Периодически очищаем старые ловушки
        if (event.level.m_46467_() % 6000 == 0) { // Каждые 5 минут
            cleanupOldTraps(event.level);
        }
    }

    private void handleTrapperBehavior(Zombie trapper) {
        UUID trapperId = trapper.m_20148_();
        long currentTime = System.currentTimeMillis();

        // Проверяем кулдаун
        if (TRAP_COOLDOWNS.containsKey(trapperId)) {
            long lastTrap = TRAP_COOLDOWNS.get(trapperId);
            // Multiplying by 50 treats the setting as ticks of 50 ms each: a setting of 100 blocks
            // further traps until 5000 ms have passed.
            if (currentTime - lastTrap < ModConfig.TRAP_PLACE_COOLDOWN * 50) {
                return; // Еще на кулдауне
            }
        }

        // Проверяем таймер поиска
        int searchTimer = trapper.getPersistentData().m_128451_("TrapSearchTimer");
        // The counter advances only once the cooldown has passed; with an interval of 20, a zombie
        // looks for a player on every 20th tick after that.
        searchTimer++;
        trapper.getPersistentData().m_128405_("TrapSearchTimer", searchTimer);

        if (searchTimer < ModConfig.TRAP_SEARCH_INTERVAL) return;
        // The counter resets even when no usable player is found below, so a failed search waits a
        // full interval again.
        trapper.getPersistentData().m_128405_("TrapSearchTimer", 0);

        // Находим ближайшего игрока
        Player nearestPlayer = trapper.f_19853_.m_45930_(trapper, ModConfig.TRAP_PLACE_RANGE);
        // Gives up when no player is within TRAP_PLACE_RANGE or when either of the two player
        // checks is true.
        if (nearestPlayer == null || nearestPlayer.m_7500_() || nearestPlayer.m_5833_()) {
            return;
        }

        // Пытаемся поставить ловушку
        if (tryPlaceTrap(trapper, nearestPlayer)) {
            // The cooldown starts only after a successful placement, so a failed attempt costs
            // only one search interval.
            TRAP_COOLDOWNS.put(trapperId, currentTime);

            // Звуковой эффект
            trapper.m_5496_(SoundEvents.f_11797_, 0.5F, 1.5F);

            SmartZombiesMod.LOGGER.info("Trapper zombie placed a trap near player {}",
                    nearestPlayer.m_7755_().getString());
        }
    }

    private boolean tryPlaceTrap(Zombie trapper, Player player) {
        Level world = trapper.f_19853_;
        BlockPos playerPos = player.m_20183_();

        // Ищем подходящее место перед игроком
        BlockPos trapPos = findTrapPosition(world, playerPos, player);
        if (trapPos == null) return false;

        // Проверяем что рядом нет других ловушек
        for (BlockPos existingTrap : PLACED_TRAPS) {
            // Any recorded trap giving a value under 25 rejects the spot. Triggered traps stay in
            // the set until the next cleanup, so they keep blocking nearby spots until then.
            if (existingTrap.m_123331_(trapPos) < 25) { // Минимум 5 блоков между ловушками
                return false;
            }
        }

        // Выбираем тип ловушки
        TrapType trapType = selectTrapType();

        // Ставим ловушку
        boolean success = placeTrap(world, trapPos, trapType, trapper);
        if (success) {
            // All five placers return true, so every chosen position is recorded here.
            PLACED_TRAPS.add(trapPos);

            // Эффект установки
            world.m_46796_(2001, trapPos, Block.m_49956_(Blocks.f_50330_.m_49966_()));
        }

        return success;
    }

    private BlockPos findTrapPosition(Level world, BlockPos playerPos, Player player) {
        // Получаем направление движения игрока
        double motionX = player.m_20184_().f_82479_;
        double motionZ = player.m_20184_().f_82481_;

        // Если игрок не движется, используем направление взгляда
        if (Math.abs(motionX) < 0.01 && Math.abs(motionZ) < 0.01) {
            // The fallback builds a unit vector from yaw: a yaw of 0 gives (0, 1), and a yaw of 90
            // gives (-1, 0).
            motionX = -Math.sin(Math.toRadians(player.m_146908_()));
            motionZ = Math.cos(Math.toRadians(player.m_146908_()));
        }

        // Нормализуем направление
        double length = Math.sqrt(motionX * motionX + motionZ * motionZ);
        // Normalising makes the distance loop below step in blocks along the direction, whatever
        // the player's speed.
        if (length > 0) {
            motionX /= length;
            motionZ /= length;
        }

        // Ищем место для ловушки (3-7 блоков впереди)
        for (int distance = 3; distance <= 7; distance++) {
            // Offsets are truncated toward zero and keep the player's height. Moving diagonally at
            // (0.707, 0.707) gives (2, 2) at distance 3 and also at distance 4.
            BlockPos testPos = playerPos.m_7918_(
                    (int) (motionX * distance),
                    0,
                    (int) (motionZ * distance)
            );

            // Проверяем возможность установки
            if (isValidTrapPosition(world, testPos)) {
                return testPos;
            }

            // Проверяем позиции по бокам
            for (int offsetX = -1; offsetX <= 1; offsetX++) {
                for (int offsetZ = -1; offsetZ <= 1; offsetZ++) {
                    BlockPos offset = testPos.m_7918_(offsetX, 0, offsetZ);
                    if (isValidTrapPosition(world, offset)) {
                        return offset;
                    }
                }
            }
        }

        return null;
    }

    private boolean isValidTrapPosition(Level world, BlockPos pos) {
        // Проверяем что под нами твердый блок
        BlockPos below = pos.m_7495_();
        // A spot needs a block below it that passes the solid test, the spot itself must pass the
        // replaceable test, and the block above must pass either test.
        if (!world.m_8055_(below).m_60767_().m_76333_()) { // not solid
            return false;
        }

        // Проверяем что позиция доступна
        if (!world.m_8055_(pos).m_60767_().m_76336_()) { // not replaceable
            return false;
        }

        // Проверяем что над нами воздух или заменяемый блок
        BlockPos above = pos.m_7494_();
        if (!world.m_8055_(above).m_60767_().m_76336_() && !world.m_46859_(above)) {
            return false;
        }

        return true;
    }

    private TrapType selectTrapType() {
        // Walks the cumulative chances in a fixed order. With every chance at 0.2, a roll of 0.35
        // passes TNT (0.2) and lands on WEB (0.4). If the chances sum to 0.8, a roll of 0.9 falls
        // through to WEB.
        double random = RANDOM.nextDouble();
        double cumulative = 0.0;

        // TNT ловушка
        cumulative += ModConfig.TRAP_TNT_CHANCE;
        if (random < cumulative) return TrapType.TNT;

        // Паутина
        cumulative += ModConfig.TRAP_WEB_CHANCE;
        if (random < cumulative) return TrapType.WEB;

        // Яма
        cumulative += ModConfig.TRAP_PIT_CHANCE;
        if (random < cumulative) return TrapType.PIT;

        // Лава
        cumulative += ModConfig.TRAP_LAVA_CHANCE;
        if (random < cumulative) return TrapType.LAVA;

        // Нажимная плита
        cumulative += ModConfig.TRAP_PRESSURE_PLATE_CHANCE;
        if (random < cumulative) return TrapType.PRESSURE_PLATE;

        // По умолчанию паутина
        return TrapType.WEB;
    }

    /**
     * Dispatches on the drawn type only; the trapper argument is not read by any placer.
     */
    private boolean placeTrap(Level world, BlockPos pos, TrapType type, Zombie trapper) {
        switch (type) {
            case TNT:
                return placeTNTTrap(world, pos);

            case WEB:
                return placeWebTrap(world, pos);

            case PIT:
                return placePitTrap(world, pos);

            case LAVA:
                return placeLavaTrap(world, pos);

            case PRESSURE_PLATE:
                return placePressurePlateTrap(world, pos);

            default:
                return false;
        }
    }

    private boolean placeTNTTrap(Level world, BlockPos pos) {
        // Ставим TNT на поверхность (игроки видят)
        world.m_7731_(pos, Blocks.f_50077_.m_49966_(), 3); // TNT

        // Возможно прикрываем (50% шанс)
        if (ModConfig.TRAP_HIDE_PLATES && RANDOM.nextBoolean()) {
            // Прикрываем ковром
            BlockPos above = pos.m_7494_();
            // The cover is placed only when the block above passes the level check, and it is
            // chosen at random from five blocks.
            if (world.m_46859_(above)) {
                Block[] carpets = {
                        Blocks.f_50350_,
                        Blocks.f_50349_,
                        Blocks.f_50348_,
                        Blocks.f_50343_,
                        Blocks.f_50351_
                };
                world.m_7731_(above, carpets[RANDOM.nextInt(carpets.length)].m_49966_(), 3);
            }
        }

        return true;
    }

    private boolean placeWebTrap(Level world, BlockPos pos) {
        // Ставим вертикальную стену из паутины в 2-3 блока
        int layers = 2 + RANDOM.nextInt(2);
        for (int i = 0; i < layers; i++) {
            BlockPos webPos = pos.m_6630_(i);
            if (world.m_46859_(webPos) || world.m_8055_(webPos).m_60767_().m_76336_()) {
                world.m_7731_(webPos, Blocks.f_50033_.m_49966_(), 3); // паутина
            }
        }

        // Иногда добавляем паутину вокруг
        if (RANDOM.nextBoolean()) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    // On half of the placements, each of the 8 neighbours at the same height gets
                    // a web with a 50% chance, about 4 extra webs on average.
                    if (x != 0 || z != 0) {
                        BlockPos sidePos = pos.m_7918_(x, 0, z);
                        if (world.m_46859_(sidePos) && RANDOM.nextBoolean()) {
                            world.m_7731_(sidePos, Blocks.f_50033_.m_49966_(), 3);
                        }
                    }
                }
            }
        }

        return true;
    }

    private boolean placePitTrap(Level world, BlockPos pos) {
        // Выкапываем яму
        int depth = ModConfig.TRAP_PIT_DEPTH;

        // Выкапываем блоки
        for (int y = 0; y < depth; y++) {
            // Digs downward from pos itself: with a depth of 3 it breaks pos, one block below and
            // two blocks below.
            BlockPos digPos = pos.m_6625_(y);
            Block currentBlock = world.m_8055_(digPos).m_60734_();

            // Не копаем особые блоки
            if (currentBlock == Blocks.f_50752_ || currentBlock == Blocks.f_50258_) {
                // Stopping at the first of the two listed blocks makes the bottom the last cell
                // actually broken: a stop at y = 2 leaves the bottom one block below pos.
                depth = y; // Дно там, где рытье остановилось
                break; // Прекращаем рытье
            }

            world.m_46961_(digPos, false); // ломаем блок
        }

        // Дно ямы
        BlockPos bottom = pos.m_6625_(depth - 1);

        // Иногда что-то опасное на дне
        if (RANDOM.nextBoolean()) {
            // The bottom gets the first block half the time. Otherwise it gets lava with a 30%
            // chance (15% overall), and in the remaining 35% it is left empty.
            world.m_7731_(bottom, Blocks.f_50450_.m_49966_(), 3);
        } else if (RANDOM.nextFloat() < 0.3F) {
            // Иногда лава
            world.m_7731_(bottom, Blocks.f_49991_.m_49966_(), 3); // лава
        }

        // Прикрываем яму
        if (ModConfig.TRAP_HIDE_PLATES) {
            Block[] carpets = {Blocks.f_50349_, Blocks.f_50348_, Blocks.f_50343_};
            // The cover is placed at pos, which refills the top cell that was just dug.
            world.m_7731_(pos, carpets[RANDOM.nextInt(carpets.length)].m_49966_(), 3);
        }

        return true;
    }

    private boolean placeLavaTrap(Level world, BlockPos pos) {
        // Под нами делаем лаву
        BlockPos below = pos.m_7495_();

        // Убираем блок
        world.m_46961_(below, false);

        // Ставим лаву
        world.m_7731_(below, Blocks.f_49991_.m_49966_(), 3); // лава

        // Прикрываем
        if (ModConfig.TRAP_HIDE_PLATES) {
            // Before this point, the block below pos, which passed the solid test, was broken and
            // refilled with lava. The cover sits at pos itself.
            Block[] carpets = {Blocks.f_50337_, Blocks.f_50350_, Blocks.f_50340_};
            world.m_7731_(pos, carpets[RANDOM.nextInt(carpets.length)].m_49966_(), 3);
        }

        return true;
    }

    private boolean placePressurePlateTrap(Level world, BlockPos pos) {
        // Ставим TNT под нажимной плитой (простейшая ловушка)
        BlockPos below = pos.m_7495_();
        // This replaces the solid block below, then puts the plate at pos and a third block above
        // it only if that cell passes the level check.
        world.m_7731_(below, Blocks.f_50077_.m_49966_(), 3); // TNT

        // Нажимная плита
        world.m_7731_(pos, Blocks.f_50165_.m_49966_(), 3);

        // Над плитой ставим редстоун
        BlockPos redstonePos = pos.m_7494_();
        if (world.m_46859_(redstonePos)) {
            world.m_7731_(redstonePos, Blocks.f_50088_.m_49966_(), 3); // редстоун
        }

        return true;
    }

    private void cleanupOldTraps(Level world) {
        // Очищаем ловушки, которые уже сработали или исчезли
        PLACED_TRAPS.removeIf(pos -> {
            // Проверяем что на позиции все еще ловушка
            Block block = world.m_8055_(pos).m_60734_();
            // An entry stays only while its recorded cell holds one of these blocks. A lava or pit
            // trap records pos, not the lava cell, so it drops out at the next cleanup unless a
            // cover was placed.
            return block != Blocks.f_50077_ && // TNT
                    block != Blocks.f_50033_ && // паутина
                    block != Blocks.f_49991_ && // лава
                    !(block instanceof CarpetBlock) && // ковер
                    !(block instanceof BasePressurePlateBlock); // плита
        });

        // Only the set is pruned; cooldown entries are left untouched.
        SmartZombiesMod.LOGGER.debug("Cleaned up traps. Remaining: {}", PLACED_TRAPS.size());
    }

    // Публичные методы для управления ловушками
    public static void clearAllTraps() {
        // Only the bookkeeping is cleared; blocks already placed stay in the world, and every
        // trapper's cooldown resets at once.
        PLACED_TRAPS.clear();
        TRAP_COOLDOWNS.clear();
        SmartZombiesMod.LOGGER.info("All traps cleared!");
    }

    public static int getTrapCount() {
        // The count can include triggered traps until the next periodic cleanup removes them.
        return PLACED_TRAPS.size();
    }
}
