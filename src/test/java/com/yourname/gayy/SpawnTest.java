/*
 * Checks what the mod does to spawning and to deaths. Hostile spawns can be replaced by zombies,
 * naturally spawned zombies get equipment and elite roles, a player killed by a zombie rises as
 * one, and an explosive elite blows up where it dies. Natural spawns go through level.naturalSpawn
 * and console spawns through /spawn. Results are read from the level's entity list, entity
 * effects, persistent-data flags and the level's records. Settings change through the command
 * tree, and fresh reloads the defaults before each test.
 */
package com.yourname.gayy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** Spawn replacement, equipment and elites on natural spawns, and what a death brings about. */
class SpawnTest {
    /**
     * Persistent-data booleans that mark a special role; elite lists the ones that are set, in
     * this order.
     */
    private static final String[] FLAGS = {"IsScout", "IsHealer", "IsExplosive", "IsTrapper", "IsResurrector"};
    private ServerLevel level;

    @BeforeEach
    void setUp() {
        level = Host.fresh();
    }

    /**
     * Zombies in the level's entity order, so earlier spawns come first and the later ones can be
     * taken with subList.
     */
    private List<Zombie> zombies() {
        List<Zombie> zombies = new ArrayList<>();
        for (Entity entity : level.entities()) if (entity instanceof Zombie zombie) zombies.add(zombie);
        return zombies;
    }

    private List<Zombie> spawnZombies(int count) {
        // Every spawn lands at 20.5, 65, 20.5, and the result holds all zombies in the level, not
        // only the new ones.
        for (int i = 0; i < count; i++) level.naturalSpawn(EntityType.f_20501_, 20.5, 65, 20.5);
        return zombies();
    }

    @Test
    void hostileSpawnIsReplacedByAZombieAtTheChance() {
        Host.run("/smartzombies spawnchance 1");
        // At chance 1 the skeleton spawn is refused and a zombie stands at its exact coordinates;
        // at chance 0 the skeleton spawns and the zombie count stays at 1.
        assertEquals("The Skeleton spawn was denied", Host.run("/spawn skeleton 3 65 3"));
        Zombie zombie = zombies().get(0);
        assertEquals("3.0 65.0 3.0", zombie.m_20185_() + " " + zombie.m_20186_() + " " + zombie.m_20189_());
        Host.run("/smartzombies spawnchance 0");
        assertEquals("Spawned Skeleton at 3.0, 65.0, 3.0", Host.run("/spawn skeleton 3 65 3"));
        assertEquals(1, zombies().size());
    }

    @Test
    void zombiesWaterMonstersAndOtherCategoriesSpawnAsTheyAre() {
        Host.run("/smartzombies spawnchance 1");
        // Even at chance 1, none of these is replaced: the six entities are the player, the cow
        // and the four natural spawns, two of which are zombies.
        assertEquals("Spawned Cow at 3.0, 65.0, 3.0", Host.run("/spawn cow 3 65 3"));
        for (EntityType<?> type : List.of(EntityType.f_20501_, EntityType.f_20562_, EntityType.f_20455_, EntityType.f_20563_)) {
            assertNotNull(level.naturalSpawn((EntityType) type, 3, 65, 3), type.toString());
        }
        assertEquals(6, level.entities().size());
        assertEquals(2, zombies().size());
    }

    @Test
    void equippedZombiesHoldAnyOfTheEightWeaponsAndMayWearArmour() {
        Host.run("/smartzombies equipmentchance 1");
        Set<Item> weapons = new HashSet<>();
        boolean armoured = false;
        // Over 200 spawns at chance 1, each armour slot is empty or holds armour for that slot and
        // every slot drops at 0.5; all eight weapons and at least one armour piece must appear.
        for (Zombie zombie : spawnZombies(200)) {
            weapons.add(zombie.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                Item armour = zombie.m_6844_(slot).m_41720_();
                assertTrue(armour == null || ((ArmorItem) armour).m_40402_() == slot);
                armoured |= armour != null;
                assertEquals(0.5f, zombie.getDropChance(slot));
            }
            assertEquals(0.5f, zombie.getDropChance(EquipmentSlot.MAINHAND));
        }
        assertTrue(armoured);
        assertEquals(Set.of(Items.f_42420_, Items.f_42425_, Items.f_42383_, Items.f_42386_, Items.f_42388_,
                Items.f_42433_, Items.f_42430_, Items.f_42428_), weapons);
        Host.run("/smartzombies equipmentchance 0");
        // At chance 0, each of the 50 new zombies after the first 200 has an empty main hand.
        assertTrue(spawnZombies(50).subList(200, 250).stream().allMatch(z -> z.m_6844_(EquipmentSlot.MAINHAND).m_41619_()));
    }

    @Test
    void everyZombieBecomesOneOfTheTwelveElites() {
        Host.run("/smartzombies elitechance 1");
        Map<String, String> kinds = Map.ofEntries(
                Map.entry("§7§lSCOUT ZOMBIE", "[invisibility 0, speed 2] 14.0 [IsScout]"),
                Map.entry("§cFast Zombie", "[speed 1] 20.0 []"),
                Map.entry("§6Tank Zombie", "[resistance 1] 40.0 []"),
                Map.entry("§4Berserker Zombie", "[strength 1] 20.0 []"),
                Map.entry("§aRegenerating Zombie", "[regeneration 0] 20.0 []"),
                Map.entry("§5§lALPHA ZOMBIE", "[resistance 0, speed 0, strength 0] 30.0 []"),
                Map.entry("§8§lJUGGERNAUT", "[resistance 2, slowness 0] 60.0 []"),
                Map.entry("§c§lASSASSIN", "[speed 2, strength 2] 10.0 []"),
                Map.entry("§d§lHEALER", "[regeneration 1] 20.0 [IsHealer]"),
                Map.entry("§e§lEXPLOSIVE", "[speed 0] 20.0 [IsExplosive]"),
                Map.entry("§5§lTRAPPER", "[invisibility 0, speed 0] 24.0 [IsTrapper]"),
                Map.entry("§8§lRESURRECTOR", "[] 10.0 [IsResurrector]"));
        Set<String> seen = new HashSet<>();
        // Over 240 spawns at elite chance 1, each zombie takes one of the twelve names, whose
        // effects, health and flags must match the table; all twelve must appear, and the scout
        // and trapper timers start at 0.
        for (Zombie zombie : spawnZombies(240)) {
            String name = zombie.m_7770_().getString();
            assertEquals(kinds.get(name), elite(zombie), name);
            assertTrue(zombie.isCustomNameVisible());
            assertEquals(0, zombie.getPersistentData().m_128451_("ScoutCooldown"));
            assertEquals(0, zombie.getPersistentData().m_128451_("TrapSearchTimer"));
            seen.add(name);
        }
        assertEquals(kinds.keySet(), seen);
    }

    private static String elite(Zombie zombie) {
        // A TreeSet sorts the effects so the string matches the table whatever order the map
        // gives, and every effect must last Integer.MAX_VALUE ticks.
        Set<String> effects = new TreeSet<>();
        zombie.effects().forEach((effect, instance) -> {
            assertEquals(Integer.MAX_VALUE, instance.getDuration());
            effects.add(effect + " " + instance.getAmplifier());
        });
        List<String> flags = new ArrayList<>();
        for (String flag : FLAGS) if (zombie.getPersistentData().m_128471_(flag)) flags.add(flag);
        // Sorted effects, then current health, then the set flags, so a plain zombie reads [] 20.0
        // [].
        return effects + " " + zombie.m_21223_() + " " + flags;
    }

    @Test
    void elitesAreUnnamedWithShowNamesOffAndAbsentWithEliteZombiesOff() {
        Host.run("/smartzombies elitechance 1");
        Host.run("/smartzombies shownames false");
        // With names off, none of the 60 elites is named, yet some carry effects; with elites off,
        // the next 60 are plain.
        List<Zombie> unnamed = spawnZombies(60);
        assertTrue(unnamed.stream().allMatch(z -> z.m_7770_() == null));
        assertTrue(unnamed.stream().anyMatch(z -> !z.effects().isEmpty()));
        Host.run("/smartzombies elitezombies false");
        List<Zombie> plain = spawnZombies(120).subList(60, 120);
        assertTrue(plain.stream().allMatch(z -> z.m_7770_() == null && elite(z).equals("[] 20.0 []")));
    }

    @Test
    void playerKilledByAZombieRisesAsANamedZombie() {
        ServerPlayer player = Host.player(level);
        Host.run("/smartzombies elitezombies false");
        // Elites are off, so the zombie at 1, 65, 1 is a plain one, given 400 ticks to kill the
        // player standing near it.
        Host.run("/spawn zombie 1 65 1");
        assertTrue(Host.run("/tick 400").contains("[INFO] Player Player turned into a zombie!"));
        assertFalse(player.m_6084_());
        // Index 1 is the risen zombie, after the attacker at index 0: named for the player, with
        // 30 health, exactly where the player died.
        Zombie risen = zombies().get(1);
        assertEquals("Zombie Player", risen.m_7770_().getString());
        assertTrue(risen.isCustomNameVisible());
        assertEquals(30.0f, risen.m_21223_());
        assertEquals(0, player.m_20182_().m_82554_(risen.m_20182_()));
    }

    @Test
    void noZombieRisesWithConversionOffOrAnotherKillerOrVictim() {
        // This zombie is only a damage source and is never added to the level, so zombies() lists
        // only the ones that rise.
        Entity zombie = EntityType.f_20501_.m_20615_(level);
        // A cow killed by a zombie, a player killed by a cow, a player killed with no source, and
        // a kill with conversion off raise nothing; with conversion back on, D rises.
        kill(EntityType.COW.m_20615_(level), zombie);
        kill(new ServerPlayer(level, "A"), EntityType.COW.m_20615_(level));
        kill(new ServerPlayer(level, "B"), null);
        Host.run("/smartzombies playerconversion false");
        kill(new ServerPlayer(level, "C"), zombie);
        assertEquals(List.of(), zombies());
        Host.run("/smartzombies playerconversion true");
        kill(new ServerPlayer(level, "D"), zombie);
        assertEquals("Zombie D", zombies().get(0).m_7770_().getString());
    }

    private void kill(LivingEntity victim, Entity killer) {
        victim.m_7678_(5, 65, 5, 0, 0);
        level.m_7967_(victim);
        // 100 damage is enough to kill a cow or a player at full health.
        victim.hurt(new DamageSource(killer), 100);
    }

    @Test
    void explosiveEliteBlowsUpWhereItDies() {
        Host.run("/smartzombies elitechance 1");
        List<Zombie> elites = spawnZombies(240);
        Zombie explosive = elites.stream().filter(z -> z.getPersistentData().m_128471_("IsExplosive")).findFirst().get();
        // The non-explosive elite dies first, at the same spawn point, and no explosion is
        // recorded.
        elites.stream().filter(z -> !z.getPersistentData().m_128471_("IsExplosive")).findFirst().get().hurt(new DamageSource(null), 100);
        assertFalse(level.records().stream().anyMatch(r -> r.startsWith("explosion")));
        explosive.hurt(new DamageSource(null), 100);
        // The explosive's death records a power 2.0 blast at its position; the two blocks below
        // pass the level's check, and the block four along x keeps its type.
        assertTrue(level.records().contains("explosion of power 2.0 at 20.5, 65.0, 20.5"));
        assertTrue(level.m_46859_(new BlockPos(20, 64, 20)) && level.m_46859_(new BlockPos(21, 64, 21)));
        assertEquals(Blocks.f_50069_, level.m_8055_(new BlockPos(24, 64, 20)).m_60734_());
    }
}
