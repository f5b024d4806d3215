/*
 * Tests the progressive-night and blood-moon handlers, which act on the level's END ticks. Each
 * test moves the clock with /time set and advances it with /tick or Host.tick. Messages land in
 * the single player's chat list, which setUp holds, so assertions index it in arrival order. The
 * blood moon handler is a static field shared by every test, so setUp saves its next day and
 * restore ends any moon, writes that day back, returns the night state to day 0 and reloads the
 * defaults.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraftforge.event.TickEvent;

/** Progressive nights and blood moons, driven by the level's END ticks. */
class NightTest {
    private ServerLevel level;
    private List<String> chat;
    /**
     * The shared handler's scheduled day as it stood at setUp, which restore writes back.
     */
    private long savedNext;

    @BeforeEach
    void setUp() {
        level = Host.fresh();
        chat = Host.player(level).chat();
        Host.player(level).setGameMode(GameType.CREATIVE);
        // Elites are off, so a zombie spawned for the blood moon test has no effects until the
        // blood moon buff arrives.
        ModConfig.ENABLE_ELITE_ZOMBIES = false;
        savedNext = SmartZombiesMod.bloodMoonHandler.getNextBloodMoonDay();
    }

    @AfterEach
    void restore() {
        Host.run("/smartzombies bloodmoon end");
        Host.run("/smartzombies bloodmoon setnext " + savedNext);
        // Leaves DayNightHandler on day 0 with no extension, as a new level starts.
        ModConfig.ENABLE_BLOOD_MOON = false;
        ModConfig.ENABLE_PROGRESSIVE_NIGHTS = true;
        Host.run("/time set 0");
        Host.run("/tick 1");
        ModConfig.loadDefaults();
    }

    private void crossIntoDay(long day) {
        // The clock is set 10 ticks short of a day's first tick and then runs 20 ticks, so the
        // handler sees the day change; for day 10 that is 239990 to 240010.
        Host.run("/time set " + (day * 24000 - 10));
        Host.run("/tick 20");
    }

    @Test
    void dayTenLengthensTheNightAnnouncesItAndSetsTheClockBack() {
        // Blood moons are off, so only the night system writes to chat.
        Host.run("/smartzombies bloodmoon enable false");
        crossIntoDay(10);
        assertEquals(List.of("§e§l[NIGHT SYSTEM] §eDay 10: Night is now +2.0 minutes longer! (next increase in 10 days)"), chat);
        // 252540 is day 10 plus 12540 ticks. The first 40 ticks there bring tonight's warning, and
        // 40 more show it is sent only once.
        Host.run("/time set 252540");
        Host.run("/tick 40");
        assertEquals("§6§l[NIGHT] §6Tonight will be 2.0 minutes longer than normal. Prepare yourself!", chat.get(1));
        Host.run("/tick 40");
        assertEquals(2, chat.size());
        // From 12540 to the end of the night takes 10920 ticks, and two minutes more.
        int ticks = 80;
        // The count starts at the 80 ticks already run and stops once the time of day passes
        // 23459.
        for (; level.m_46468_() % 24000 <= 23459; ticks++) level.tick();
        assertEquals(10920 + 2400, ticks, 20);
    }

    @Test
    void nightsStopGrowingAtDayFiftyAndOnlyTenthDaysAreAnnounced() {
        Host.run("/smartzombies bloodmoon enable false");
        // Day 15 is not a multiple of ten, so nothing is announced; day 50 sends the maxed message
        // and day 60 adds nothing.
        crossIntoDay(15);
        assertTrue(chat.isEmpty());
        crossIntoDay(50);
        assertEquals(List.of("§c§l[NIGHT SYSTEM] §cDay 50: Night progression MAXED at +10.0 minutes!"), chat);
        crossIntoDay(60);
        assertEquals(1, chat.size());
        // 1452560 is day 60 plus 12560 ticks, a night at the maxed length.
        Host.run("/time set 1452560");
        Host.run("/tick 20");
        // Game time 80 falls in the night: 10 ticks set back, of 10.5 a second at +10 minutes.
        assertEquals(1452580 - 10, level.m_46468_());
        assertEquals("§6§l[NIGHT] §6Tonight will be 10.0 minutes longer than normal. Prepare yourself!", chat.get(1));
    }

    @Test
    void progressiveNightsOffLeavesDaysAndNightsAlone() {
        Host.run("/smartzombies bloodmoon enable false");
        // With progressive nights off, 40 ticks at the same night time move the clock by exactly
        // 40 and no warning is sent.
        Host.run("/smartzombies progressivenights false");
        crossIntoDay(10);
        Host.run("/time set 252540");
        Host.run("/tick 40");
        assertTrue(chat.isEmpty());
        assertEquals(252580, level.m_46468_());
    }

    @Test
    void bloodMoonWarnsRisesBuffsZombiesAndEndsAfterItsDuration() {
        BloodMoonHandler handler = SmartZombiesMod.bloodMoonHandler;
        // Equal bounds put the next moon exactly 7 days after one ends; a 3500 tick duration reads
        // as 2 minutes, since 3500 / 1200 is rounded down.
        ModConfig.BLOOD_MOON_MIN_DAYS = ModConfig.BLOOD_MOON_MAX_DAYS = 7;
        ModConfig.BLOOD_MOON_DURATION = 3500;
        Host.run("/smartzombies bloodmoon setnext 1");
        // 24000 is the start of day 1, the scheduled day, which brings the warning but not the
        // moon.
        Host.run("/time set 24000");
        Host.run("/tick 20");
        assertTrue(chat.get(0).contains("A Blood Moon rises tomorrow night!"));
        assertFalse(handler.isActive());
        // 36600 is day 1 plus 12600, at night; the zombie spawned before the tick has no effects
        // until the moon rises and buffs it.
        Host.run("/time set 36600");
        Host.run("/spawn zombie 3 65 3");
        Zombie zombie = (Zombie) level.entities().get(1);
        assertTrue(zombie.effects().isEmpty());
        Host.run("/tick 20");
        assertTrue(chat.get(1).contains("BLOOD MOON RISES!"));
        assertEquals("§c§l[BLOOD MOON] §c2 minutes remaining! Stay alert!", chat.get(2));
        assertTrue(level.records().stream().anyMatch(r -> r.startsWith("sound f_12563_")));
        assertTrue(handler.isActive() && level.isThundering());
        assertEquals(0, zombie.effects().get(MobEffects.f_19596_).getAmplifier());
        assertEquals(0, zombie.effects().get(MobEffects.f_19600_).getAmplifier());
        assertTrue(Host.run("/smartzombies bloodmoon info").contains("BLOOD MOON ACTIVE! §c2 minutes remaining"));
        // Started on the first tick (game time 21); 3500 ticks later it ends.
        Host.tick(level, 3480);
        // After 3480 more ticks the moon still runs and shows 0 minutes; one tick later it ends
        // and the thunder stops.
        assertTrue(handler.isActive());
        assertEquals("§c§l[BLOOD MOON] §c0 minutes remaining! Stay alert!", chat.get(3));
        Host.tick(level, 1);
        assertFalse(handler.isActive() || level.isThundering());
        assertTrue(chat.get(4).contains("The Blood Moon has ended"));
        // Day 1 plus the fixed 7 days gives 8, which info counts as 7 days away from day 1.
        assertEquals(8, handler.getNextBloodMoonDay());
        assertTrue(Host.run("/smartzombies bloodmoon info").contains("§eNext Blood Moon in §67 days §e(Day 8)"));
    }

    @Test
    void aPassedBloodMoonWarnsOnlyAtDawnRisesAtALaterNightAndBuffsEachZombieOnce() {
        Host.run("/smartzombies bloodmoon setnext 1");
        // 72100 is day 3 plus 100 ticks, already past the scheduled day, and no dawn is crossed,
        // so nothing is sent; the moon starts at 84541, day 3 plus 12541.
        Host.run("/time set 72100");
        Host.run("/tick 20");
        assertTrue(chat.isEmpty());
        assertFalse(SmartZombiesMod.bloodMoonHandler.isActive());
        Host.run("/time set 84541");
        Host.run("/tick 1");
        assertTrue(SmartZombiesMod.bloodMoonHandler.isActive());
        // Changed after the moon began; the zombie added next is still buffed, and once it carries
        // the BloodMoonBuffed tag, later ticks do not give back the cleared effects.
        ModConfig.BLOOD_MOON_SPEED_AMPLIFIER = 0;
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(-3, 65, -3, 0, 0);
        level.m_7967_(zombie);
        Host.run("/tick 1");
        assertNull(zombie.effects().get(MobEffects.f_19596_));
        assertEquals(0, zombie.effects().get(MobEffects.f_19600_).getAmplifier());
        assertTrue(zombie.getPersistentData().m_128471_("BloodMoonBuffed"));
        zombie.effects().clear();
        Host.run("/tick 20");
        assertTrue(zombie.effects().isEmpty());
    }

    @Test
    void aBloodMoonHandlerMadeOnALaterDaySchedulesFromThatDay() {
        ModConfig.BLOOD_MOON_MIN_DAYS = ModConfig.BLOOD_MOON_MAX_DAYS = 7;
        // A new handler first ticked at 2412600, day 100 plus 12600, schedules day 107: 7 days on
        // from the current day, not from day 0.
        BloodMoonHandler restarted = new BloodMoonHandler();
        Host.run("/time set 2412600");
        restarted.onWorldTick(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        assertEquals(107, restarted.getNextBloodMoonDay());
        assertFalse(restarted.isActive());
    }

    @Test
    void bloodMoonDisabledNeitherWarnsNorRises() {
        Host.run("/smartzombies bloodmoon enable false");
        Host.run("/smartzombies bloodmoon setnext 1");
        Host.run("/time set 24000");
        Host.run("/tick 20");
        Host.run("/time set 36600");
        Host.run("/tick 20");
        assertTrue(chat.isEmpty());
        assertFalse(SmartZombiesMod.bloodMoonHandler.isActive() || level.isThundering());
    }

    @Test
    void isBloodMoonActiveReadsTheOverworldDaylightRule() {
        // On a fresh overworld the check is true with the rule at its default, and false once that
        // rule is set off.
        assertTrue(BloodMoonHandler.isBloodMoonActive(level));
        level.m_46469_().m_46170_(GameRules.f_46140_).set(false);
        assertFalse(BloodMoonHandler.isBloodMoonActive(level));
    }
}
