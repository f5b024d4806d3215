/*
 * Drives the mod's /smartzombies command tree as console commands through Host.run, which returns
 * only the lines that one command showed. Each test checks the replies and the ModConfig static
 * fields the commands write. setUp calls Host.fresh before every test, so each one starts from
 * default settings, an empty output list and a new overworld with one player. Replies keep their §
 * formatting codes, so expected strings must match them codes and all.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;

/** The /smartzombies tree, through the dispatcher that RegisterCommandsEvent handed to ModCommand.register. */
class CommandTest {
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        level = Host.fresh();
    }

    @Test
    void loadingLogsTheFeaturesAndRegistersTheCommands() {
        // LOAD_LOG is copied from the output when Host first starts, before any fresh call clears
        // it, so these startup lines can still be read after setUp.
        assertTrue(Host.LOAD_LOG.contains("[INFO] Smart Zombies Mod is loading!"));
        assertTrue(Host.LOAD_LOG.contains("[INFO] Features: Scout, Healer, Explosive, Trapper zombies and more!"));
        assertTrue(Host.LOAD_LOG.contains("[INFO] Smart Zombies commands registered!"));
    }

    @Test
    void configShowsTheSettingsAndResetRestoresThem() {
        String config = Host.run("/smartzombies config");
        // Only the presence of the Spawn, Detection/AI and World headings is checked, not their
        // order.
        assertTrue(config.contains("§bSpawn:") && config.contains("§bDetection/AI:") && config.contains("§bWorld:"));
        Host.run("/smartzombies spawnchance 0.25");
        // Spawn chance is printed with two decimals: the 0.25 set above, and after reset the 0.70
        // default.
        assertTrue(Host.run("/smartzombies config").contains("Spawn Chance: §f0.25"));
        assertEquals("§aSmart Zombies Mod config has been reset to defaults.", Host.run("/smartzombies reset"));
        assertTrue(Host.run("/smartzombies config").contains("Spawn Chance: §f0.70"));
    }

    @Test
    void everySetterStoresItsValueAndConfirms() {
        // Each reply formats the value its own way: 0.4 shows as 0.40, 2.5 stays 2.5 and 7 prints
        // as a whole number, while the field holds the parsed value.
        assertEquals("§aEquipment chance set to 0.40", Host.run("/smartzombies equipmentchance 0.4"));
        assertEquals(0.4, ModConfig.EQUIPMENT_CHANCE);
        assertEquals("§aTank health multiplier set to 2.5", Host.run("/smartzombies tankmult 2.5"));
        assertEquals(2.5f, ModConfig.TANK_HEALTH_MULTIPLIER);
        assertEquals("§aBreak time set to 7", Host.run("/smartzombies breaktime 7"));
        assertEquals(7, ModConfig.BREAK_TIME);
        assertEquals("§aAlways see player enabled", Host.run("/smartzombies alwaysseep true"));
        assertTrue(ModConfig.ALWAYS_SEE_PLAYER);
        assertEquals("§aBlood Moon max days set to 20", Host.run("/smartzombies bloodmoon maxdays 20"));
        assertEquals(20, ModConfig.BLOOD_MOON_MAX_DAYS);
        // 0.125 is shown as 13%, so the bonus is turned into a percentage and rounded, with 12.5
        // going up; this setter's field is not checked.
        assertEquals("§aBlood Moon elite bonus set to 13%", Host.run("/smartzombies bloodmoon elitebonus 0.125"));
        assertEquals("§aTrapper zombies disabled", Host.run("/smartzombies trapper enable false"));
        assertTrue(!ModConfig.ENABLE_TRAPPER_ZOMBIES);
        assertEquals("§aTrap range set to 12.0", Host.run("/smartzombies trapper range 12"));
        assertEquals(12.0, ModConfig.TRAP_PLACE_RANGE);
        assertEquals("§aResurrector search radius set to 4.0", Host.run("/smartzombies resurrector radius 4"));
        assertEquals(4.0, ModConfig.RESURRECTOR_SEARCH_RADIUS);
        assertEquals("§aResurrector cooldown set to 600", Host.run("/smartzombies resurrector cooldown 600"));
        assertEquals(600, ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN);
    }

    @Test
    void valuesOutsideTheBoundAndUnknownWordsAreRefusedAndChangeNothing() {
        // Bound failures come from the argument limits: 1.5 is over 1.0 and 50 is under 100, and
        // both fields keep their defaults of 0.7 and 300.
        assertTrue(Host.run("/smartzombies spawnchance 1.5").contains("failed: 1.5 is above the maximum 1.0"));
        assertEquals(0.7, ModConfig.ZOMBIE_SPAWN_CHANCE);
        assertTrue(Host.run("/smartzombies trapper cooldown 50").contains("failed: 50 is below the minimum 100"));
        assertEquals(300, ModConfig.TRAP_PLACE_COOLDOWN);
        // maybe fails to parse as a boolean, bogus is no child of the tree, and bloodmoon alone
        // needs a further word.
        assertTrue(Host.run("/smartzombies climbing maybe").contains("failed"));
        assertTrue(ModConfig.ENABLE_CLIMBING);
        assertTrue(Host.run("/smartzombies bogus").contains("failed: Unknown command"));
        assertTrue(Host.run("/smartzombies bloodmoon").contains("failed: Incomplete command"));
    }

    @Test
    void theTreeNeedsPermissionLevelTwo() {
        // Host.run always uses the default console source, so this test calls SERVER.run with
        // explicit levels and reads OUT from the size it had before.
        int from = Host.OUT.size();
        Host.SERVER.run("/smartzombies spawnchance 0.1", Host.SERVER.source(1));
        // A level 1 source does not even see the smartzombies node, so it fails as an unknown
        // command rather than a permission error, and the value stays at 0.7.
        assertTrue(String.join("\n", Host.OUT.subList(from, Host.OUT.size())).contains("failed: Unknown command at 'smartzombies'"));
        assertEquals(0.7, ModConfig.ZOMBIE_SPAWN_CHANCE);
        Host.SERVER.run("/smartzombies spawnchance 0.1", Host.SERVER.source(2));
        assertEquals(0.1, ModConfig.ZOMBIE_SPAWN_CHANCE);
    }

    @Test
    void nightInfoFollowsTheDay() {
        // 480000 ticks at 24000 a day is day 20, at +4.0 minutes where day 10 gives +2.0, with the
        // next step 10 days away.
        Host.run("/time set 480000");
        assertEquals("§eDay 20: Night is +4.0 minutes longer (next increase in 10 days)", Host.run("/smartzombies nightinfo"));
        // 1300000 ticks is past day 54, yet the reply names day 50 and +10.0 minutes, the cap.
        Host.run("/time set 1300000");
        assertEquals("§cDay 50: Night progression MAXED at +10.0 minutes", Host.run("/smartzombies nightinfo"));
    }

    @Test
    void bloodMoonCommandsStartEndAndSchedule() {
        Host.run("/smartzombies bloodmoon start");
        // Blood moon announcements go to the player's chat rather than OUT, at index 0 for the
        // rising and index 1 for the end.
        assertTrue(Host.player(level).chat().get(0).contains("BLOOD MOON RISES!"));
        assertTrue(Host.run("/smartzombies bloodmoon info").contains("BLOOD MOON ACTIVE! §c10 minutes remaining"));
        Host.run("/smartzombies bloodmoon end");
        assertTrue(Host.player(level).chat().get(1).contains("The Blood Moon has ended"));
        // The clock is at 0 after fresh, so setnext 9 means both day 9 and 9 days away.
        assertEquals("§aNext Blood Moon set to day 9", Host.run("/smartzombies bloodmoon setnext 9"));
        assertTrue(Host.run("/smartzombies bloodmoon info").contains("§eNext Blood Moon in §69 days §e(Day 9)"));
    }

    @Test
    void trapperAndResurrectorInfoPrintTheirSettings() {
        String trapper = Host.run("/smartzombies trapper info");
        assertTrue(trapper.contains("§eCooldown: §6300 ticks") && trapper.contains("§eActive traps: §60")
                && trapper.contains("  §fWeb: §635%"));
        assertTrue(Host.run("/smartzombies trapper cleartraps").contains("§aAll traps cleared!"));
        // The cooldown is given in ticks and in seconds: 300 / 20 = 15.0.
        String resurrector = Host.run("/smartzombies resurrector info");
        assertTrue(resurrector.contains("§eResurrection Cooldown: §6300 ticks (15.0 seconds)")
                && resurrector.contains("§eHealth: §610.0"));
    }
}
