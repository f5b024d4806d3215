/*
 * Registers a "smartzombies" command tree with Brigadier and implements its handlers. The handlers
 * read and write the public static fields of ModConfig and call the blood moon, day/night and trap
 * handlers. Each leaf either runs a read-only view that prints current values, or passes a fixed
 * setting key to one of four typed setters (double, int, float, boolean). A setter reads the
 * parsed "value" argument, matches the key in a switch, assigns the matching ModConfig field and
 * echoes the new value back. The argument types carry the numeric bounds, so setters only ever see
 * values inside them, and register must run on the dispatcher before any subcommand exists.
 */
package com.yourname.gayy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * Has no fields and keeps no state of its own. Every handler is static and works only through
 * ModConfig, the handlers it calls and the command source taken from the context.
 */
public class ModCommand {

    /**
     * Builds the whole tree in one chained expression and hands it to the dispatcher in a single
     * register call. Every setter leaf names its argument "value", which is the name each setter
     * reads back; the only other argument name is "day" under bloodmoon setnext. Renaming an
     * argument here without changing the matching getDouble, getInteger or getBool call makes the
     * lookup throw when the command runs, not when the mod is built.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root, so Brigadier checks it before offering any
        // child; a source for which m_6761_(2) is false reaches none of the subcommands. Bounds
        // live in the argument types and are enforced while parsing: doubleArg(0.0, 1.0) rejects
        // 1.5 before setDouble is called, and doubleArg(1.0) or integer(1) set only a minimum.
        // Each key string must equal a case label in its setter. Trapper and resurrector both have
        // a "cooldown" leaf but pass different keys, trapcooldown and resurrectorcooldown.
        dispatcher.register(Commands.m_82127_("smartzombies")
                .requires(source -> source.m_6761_(2))
                
                .then(Commands.m_82127_("config")
                        .executes(ModCommand::showConfig)
                )
                
                .then(Commands.m_82127_("reset")
                        .executes(ModCommand::resetConfig)
                )
                
                .then(Commands.m_82127_("nightinfo")
                        .executes(ModCommand::showNightInfo)
                )
                
                // Spawn/equipment settings
                .then(Commands.m_82127_("spawnchance")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(ctx -> setDouble(ctx, "spawnchance")))
                )
                
                .then(Commands.m_82127_("equipmentchance")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(ctx -> setDouble(ctx, "equipmentchance")))
                )
                
.then(Commands.m_82127_("elitechance")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                .executes(ctx -> setDouble(ctx, "elitechance")))
                )
                
                .then(Commands.m_82127_("tankmult")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setFloat(ctx, "tankmult")))
                )
                
                .then(Commands.m_82127_("alphamult")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setFloat(ctx, "alphamult")))
                )
                
                .then(Commands.m_82127_("playermult")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setFloat(ctx, "playermult")))
                )
                
.then(Commands.m_82127_("shownames")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "shownames")))
                )
                
                .then(Commands.m_82127_("eliteglow")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "eliteglow")))
                )
                
                // Building/breaking settings
                .then(Commands.m_82127_("placedelay")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "placedelay")))
                )
                
                .then(Commands.m_82127_("breaktime")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "breaktime")))
                )
                
                .then(Commands.m_82127_("maxblocks")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "maxblocks")))
                )
                
                .then(Commands.m_82127_("cleanupblocks")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "cleanupblocks")))
                )
                
                .then(Commands.m_82127_("crowdradius")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "crowdradius")))
                )
                
                // Tunneling, memory, navigation and detection settings
                .then(Commands.m_82127_("tunnelheightdiff")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "tunnelheightdiff")))
                )
                
                .then(Commands.m_82127_("tunnelmaxdist")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setDouble(ctx, "tunnelmaxdist")))
                )
                
                .then(Commands.m_82127_("tunnelbreaktime")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "tunnelbreaktime")))
                )
                
.then(Commands.m_82127_("tunnelavoidlava")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "tunnelavoidlava")))
                )
                
                .then(Commands.m_82127_("tunneltorches")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "tunneltorches")))
                )
                
                .then(Commands.m_82127_("memoryduration")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "memoryduration")))
                )
                
                .then(Commands.m_82127_("memorysearchrad")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setDouble(ctx, "memorysearchrad")))
                )
                
                .then(Commands.m_82127_("stuckcheckdelay")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "stuckcheckdelay")))
                )
                
                .then(Commands.m_82127_("stuckdistthresh")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.1))
                                .executes(ctx -> setDouble(ctx, "stuckdistthresh")))
                )
                
                .then(Commands.m_82127_("pathretrydelay")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "pathretrydelay")))
                )
                
                .then(Commands.m_82127_("detectionrange")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setDouble(ctx, "detectionrange")))
                )
                
                .then(Commands.m_82127_("sounddetectionrange")
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0))
                                .executes(ctx -> setDouble(ctx, "sounddetectionrange")))
                )
                
                .then(Commands.m_82127_("retargetdelay")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(1))
                                .executes(ctx -> setInt(ctx, "retargetdelay")))
                )
                
.then(Commands.m_82127_("alwaysseep")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "alwaysseep")))
                )
                
                // Toggle settings
                .then(Commands.m_82127_("enablebuilding")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "enablebuilding")))
                )
                
                .then(Commands.m_82127_("enablebreaking")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "enablebreaking")))
                )
                
                .then(Commands.m_82127_("enablememory")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "enablememory")))
                )
                
                .then(Commands.m_82127_("chestbreaking")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "chestbreaking")))
                )
                
                .then(Commands.m_82127_("climbing")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "climbing")))
                )
                
.then(Commands.m_82127_("smartnav")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "smartnav")))
                )
                
                .then(Commands.m_82127_("tunneling")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "tunneling")))
                )
                
                .then(Commands.m_82127_("elitezombies")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "elitezombies")))
                )
                
                .then(Commands.m_82127_("animalattacks")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "animalattacks")))
                )
                
                .then(Commands.m_82127_("playerconversion")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "playerconversion")))
                )
                
                .then(Commands.m_82127_("progressivenights")
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> setBool(ctx, "progressivenights")))
                )
                
                // Blood Moon commands
                .then(Commands.m_82127_("bloodmoon")
                        .then(Commands.m_82127_("info")
                                .executes(ModCommand::showBloodMoonInfo)
                        )
                        .then(Commands.m_82127_("start")
                                .executes(ModCommand::startBloodMoon)
                        )
                        .then(Commands.m_82127_("end")
                                .executes(ModCommand::endBloodMoon)
                        )
                        .then(Commands.m_82127_("setnext")
                                .then(Commands.m_82129_("day", IntegerArgumentType.integer(0))
                                        .executes(ModCommand::setNextBloodMoon))
                        )
                        .then(Commands.m_82127_("enable")
                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                        .executes(ctx -> setBool(ctx, "bloodmoon")))
                        )
                        .then(Commands.m_82127_("mindays")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> setInt(ctx, "bloodmoonmindays")))
                        )
                        .then(Commands.m_82127_("maxdays")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> setInt(ctx, "bloodmoonmaxdays")))
                        )
                        .then(Commands.m_82127_("multiplier")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0, 10.0))
                                        .executes(ctx -> setDouble(ctx, "bloodmoonmultiplier")))
                        )
                        .then(Commands.m_82127_("elitebonus")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                        .executes(ctx -> setDouble(ctx, "bloodmoonelitebonus")))
                        )
                )
                
                // Trapper Zombie settings
                .then(Commands.m_82127_("trapper")
                        .then(Commands.m_82127_("enable")
                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                        .executes(ctx -> setBool(ctx, "trappers")))
                        )
                        .then(Commands.m_82127_("cooldown")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(100, 1200))
                                        .executes(ctx -> setInt(ctx, "trapcooldown")))
                        )
                        .then(Commands.m_82127_("range")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(5.0, 50.0))
                                        .executes(ctx -> setDouble(ctx, "traprange")))
                        )
                        .then(Commands.m_82127_("cleartraps")
                                .executes(ModCommand::clearTraps)
                        )
                        .then(Commands.m_82127_("info")
                                .executes(ModCommand::showTrapperInfo)
                        )
                )
                
                // Resurrector Zombie settings
                .then(Commands.m_82127_("resurrector")
                        .then(Commands.m_82127_("enable")
                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                        .executes(ctx -> setBool(ctx, "resurrector")))
                        )
                        .then(Commands.m_82127_("chance")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                                        .executes(ctx -> setDouble(ctx, "resurrectorchance")))
                        )
                        .then(Commands.m_82127_("radius")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(1.0, 50.0))
                                        .executes(ctx -> setDouble(ctx, "resurrectorradius")))
                        )
                        .then(Commands.m_82127_("cooldown")
                                .then(Commands.m_82129_("value", IntegerArgumentType.integer(100, 1200))
                                        .executes(ctx -> setInt(ctx, "resurrectorcooldown")))
                        )
                        .then(Commands.m_82127_("info")
                                .executes(ModCommand::showResurrectorInfo)
                        )
                )
        );
    }

    /**
     * Prints the current values of most ModConfig fields in four sections (Spawn, Detection/AI,
     * Building/Breaking, World), sending one chat message per call in the order written. The
     * fields are read at the moment of the call, so a setter that ran just before is already
     * reflected. Blood moon, trapper and resurrector settings are left out here; their own info
     * subcommands print them.
     */
    private static int showConfig(CommandContext<CommandSourceStack> ctx) {
        // Every line is built with Component.m_237113_ from a string that carries § formatting
        // codes. The false second argument is shared by all the read-only views, while the setters
        // pass true.
        ctx.getSource().m_81354_(Component.m_237113_("§9--- Smart Zombies Mod Config ---"), false);
        
        // Section headings are sent as separate messages so each setting line below can stay
        // short; the two-space indent on the value lines marks them as belonging to the heading
        // above.
        ctx.getSource().m_81354_(Component.m_237113_("§bSpawn:"), false);
        // %.2f rounds for display only, rounding half up: a stored 0.125 shows as 0.13 while the
        // field keeps 0.125.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eSpawn Chance: §f%.2f", ModConfig.ZOMBIE_SPAWN_CHANCE)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eEquipment Chance: §f%.2f", ModConfig.EQUIPMENT_CHANCE)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eElite Chance: §f%.2f", ModConfig.ELITE_ZOMBIE_CHANCE)), false);
        // Booleans are mapped to "True" or "False" by hand here, whereas the blood moon and
        // trapper info views pass the boolean straight to %s and print lowercase true or false.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eEnable Elite: §f%s", ModConfig.ENABLE_ELITE_ZOMBIES ? "True" : "False")), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eShow Elite Names: §f%s", ModConfig.SHOW_ELITE_NAMES ? "True" : "False")), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eElite Glow: §f%s", ModConfig.ELITE_ZOMBIES_GLOW ? "True" : "False")), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eAnimal Attacks: §f%s", ModConfig.ENABLE_ANIMAL_ATTACKS ? "True" : "False")), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §ePlayer Conversion: §f%s", ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION ? "True" : "False")), false);
        // The three float multipliers share one line. %.1f rounds each one, so a multiplier of
        // 2.25 shows as 2.3.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eTank Mult: §f%.1f | §eAlpha Mult: §f%.1f | §ePlayer Mult: §f%.1f", 
                ModConfig.TANK_HEALTH_MULTIPLIER, ModConfig.ALPHA_HEALTH_MULTIPLIER, ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER)), false);
        
        ctx.getSource().m_81354_(Component.m_237113_("§bDetection/AI:"), false);
        // The placeholders must match the field types: %d needs an integral RETARGET_DELAY and
        // %.1f needs floating-point ranges. A mismatch compiles but throws
        // IllegalFormatConversionException when the command runs, and nothing after that point is
        // sent.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eDetection Range: §f%.1f | §eSound Range: §f%.1f | §eRetarget Delay: §f%d", 
                ModConfig.DETECTION_RANGE, ModConfig.SOUND_DETECTION_RANGE, ModConfig.RETARGET_DELAY)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eAlways See Player: §f%s", ModConfig.ALWAYS_SEE_PLAYER ? "True" : "False")), false);
        // The memory toggle, duration and search radius are combined into one line; the arguments
        // must stay in the same order as the %s, %d and %.1f placeholders.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eEnable Memory: §f%s | §eDuration: §f%d | §eSearch Rad: §f%.1f", 
                ModConfig.ENABLE_MEMORY_SYSTEM ? "True" : "False", ModConfig.MEMORY_DURATION, ModConfig.MEMORY_SEARCH_RADIUS)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eEnable Smart Nav: §f%s | §eStuck Delay: §f%d | §eRetry Delay: §f%d", 
                ModConfig.ENABLE_SMART_NAVIGATION ? "True" : "False", ModConfig.STUCK_CHECK_DELAY, ModConfig.PATHFINDING_RETRY_DELAY)), false);
        // Three boolean toggles share one line, each converted to "True" or "False" inline.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eTunneling: §f%s | §eClimbing: §f%s | §eChest Breaking: §f%s", 
                ModConfig.ENABLE_TUNNELING ? "True" : "False", ModConfig.ENABLE_CLIMBING ? "True" : "False", ModConfig.ENABLE_CHEST_BREAKING ? "True" : "False")), false);
        
        // Everything under this heading relates to block placing, breaking, crowding and
        // tunneling.
        ctx.getSource().m_81354_(Component.m_237113_("§bBuilding/Breaking:"), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eBuilding: §f%s | §eBreaking: §f%s",
                ModConfig.ENABLE_BLOCK_BUILDING ? "True" : "False",
                ModConfig.ENABLE_BREAKING ? "True" : "False")), false);
        // PLACE_DELAY and BREAK_TIME print as a pair separated by a slash, so values 20 and 40
        // show as "20/40"; swapping the argument order would silently swap the two numbers in the
        // output.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §ePlace/Break Time: §f%d/%d | §eMax Blocks: §f%d | §eCleanup: §f%d", 
                ModConfig.PLACE_DELAY, ModConfig.BREAK_TIME, ModConfig.MAX_STORED_BLOCKS, ModConfig.CLEANUP_BLOCKS_PER_TICK)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eCrowd Radius: §f%d | §eClimb Speed: §f%.2f", ModConfig.CROWD_BUILD_RADIUS, ModConfig.CLIMB_SPEED)), false);
        // The tunnel height difference is an integer and the max distance is a double, so the line
        // mixes %d and %.1f.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eTunnel Height Diff: §f%d | §eTunnel Max Dist: §f%.1f", ModConfig.TUNNEL_HEIGHT_DIFFERENCE, ModConfig.TUNNEL_MAX_DISTANCE)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eTunnel Avoid Lava: §f%s | §eTunnel Torches: §f%s",
                ModConfig.TUNNEL_AVOID_LAVA ? "True" : "False",
                ModConfig.TUNNEL_PLACE_TORCHES ? "True" : "False")), false);
        
        // A single World section, holding only the progressive-nights toggle.
        ctx.getSource().m_81354_(Component.m_237113_("§bWorld:"), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §eProgressive Nights: §f%s", ModConfig.ENABLE_PROGRESSIVE_NIGHTS ? "True" : "False")), false);
        
        // Brigadier hands this integer back as the command result. Every handler in this class
        // returns 1, whichever branch ran.
        return 1;
    }

    /**
     * Fetches a progress summary from DayNightHandler.getProgressInfo for the source's level and
     * sends it as one message.
     */
    private static int showNightInfo(CommandContext<CommandSourceStack> ctx) {
        // m_81372_() is assigned to ServerLevel below without a cast, so its declared type is
        // already ServerLevel. This instanceof test can therefore fail only when the call returns
        // null, and that case takes the else branch instead of passing null to getProgressInfo.
        if (ctx.getSource().m_81372_() instanceof ServerLevel) {
            ServerLevel world = ctx.getSource().m_81372_();
            // The text is built entirely by DayNightHandler; this method adds no formatting of its
            // own.
            String info = DayNightHandler.getProgressInfo(world);
            ctx.getSource().m_81354_(Component.m_237113_(info), false);
        } else {
            // The failure text goes through the same m_81354_ call as normal output, not through
            // m_81352_, which is used by the blood moon commands.
            ctx.getSource().m_81354_(Component.m_237113_("§cCannot get night info in this context"), false);
        }
        return 1;
    }

    /**
     * Calls ModConfig.loadDefaults and only then announces the reset. If loadDefaults throws, no
     * message is sent and the exception leaves this method, because there is no try/catch here.
     */
    private static int resetConfig(CommandContext<CommandSourceStack> ctx) {
        ModConfig.loadDefaults();
        ctx.getSource().m_81354_(Component.m_237113_("§aSmart Zombies Mod config has been reset to defaults."), true);
        return 1;
    }

    /**
     * Serves every double-valued leaf. It reads the "value" argument, already bounds-checked by
     * its DoubleArgumentType, and assigns it to the ModConfig field chosen by the key. A key with
     * no case changes nothing, sends nothing and still returns 1. Each case assigns before it
     * sends, so the echoed value is the one now stored.
     */
    private static int setDouble(CommandContext<CommandSourceStack> ctx, String setting) {
        double value = DoubleArgumentType.getDouble(ctx, "value");
        
        // A switch on String compares with equals, so keys are case-sensitive: "SpawnChance" would
        // match no case.
        switch (setting) {
            case "spawnchance":
                ModConfig.ZOMBIE_SPAWN_CHANCE = value;
                // Probabilities are echoed to two decimals: 0.333 is shown as 0.33 while the field
                // holds 0.333.
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aZombie spawn chance set to %.2f", value)), true);
                break;
            case "equipmentchance":
                ModConfig.EQUIPMENT_CHANCE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aEquipment chance set to %.2f", value)), true);
                break;
            case "elitechance":
                ModConfig.ELITE_ZOMBIE_CHANCE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aElite zombie chance set to %.2f", value)), true);
                break;
            case "detectionrange":
                ModConfig.DETECTION_RANGE = value;
                // Distances and radii are echoed to one decimal instead of two.
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aDetection range set to %.1f", value)), true);
                break;
            case "sounddetectionrange":
                ModConfig.SOUND_DETECTION_RANGE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aSound detection range set to %.1f", value)), true);
                break;
            case "memorysearchrad":
                ModConfig.MEMORY_SEARCH_RADIUS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aMemory search radius set to %.1f", value)), true);
                break;
            // Its node sets a minimum of 0.1, lower than the other distance settings, so values
            // such as 0.5 are accepted.
            case "stuckdistthresh":
                ModConfig.STUCK_DISTANCE_THRESHOLD = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aStuck distance threshold set to %.1f", value)), true);
                break;
            case "tunnelmaxdist":
                ModConfig.TUNNEL_MAX_DISTANCE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTunnel max distance set to %.1f", value)), true);
                break;
            // The multiplier reaches here only within 1.0 to 10.0, the bounds on the bloodmoon
            // multiplier node.
            case "bloodmoonmultiplier":
                ModConfig.BLOOD_MOON_SPAWN_MULTIPLIER = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aBlood Moon spawn multiplier set to %.1f", value)), true);
                break;
            case "bloodmoonelitebonus":
                ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS = value;
                // The bonus is stored as a fraction but echoed as a percentage. 0.25 times 100
                // gives 25.0, %.0f prints "25", and %% adds a literal percent sign, giving "25%".
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aBlood Moon elite bonus set to %.0f%%", value * 100)), true);
                break;
            // Trap range arrives within 5.0 to 50.0, the bounds on the trapper range node.
            case "traprange":
                ModConfig.TRAP_PLACE_RANGE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTrap range set to %.1f", value)), true);
                break;
            // Chance is bounded to 0.0 to 1.0 and the radius below to 1.0 to 50.0 by their nodes.
            case "resurrectorchance":
                ModConfig.RESURRECTOR_SPAWN_CHANCE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aResurrector spawn chance set to %.2f", value)), true);
                break;
            case "resurrectorradius":
                ModConfig.RESURRECTOR_SEARCH_RADIUS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aResurrector search radius set to %.1f", value)), true);
                break;
        }
        return 1;
    }

    /**
     * Follows the same pattern as setDouble for int-valued leaves. Nodes built with integer(1)
     * reject zero and negatives before this runs; the two cooldown keys are limited to 100 to 1200
     * and the blood moon day bounds to 1 to 100.
     */
    private static int setInt(CommandContext<CommandSourceStack> ctx, String setting) {
        int value = IntegerArgumentType.getInteger(ctx, "value");
        
        switch (setting) {
            // Each case writes exactly one ModConfig field and sends one confirmation, formatted
            // with %d.
            case "placedelay":
                ModConfig.PLACE_DELAY = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aPlace delay set to %d", value)), true);
                break;
            case "breaktime":
                ModConfig.BREAK_TIME = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aBreak time set to %d", value)), true);
                break;
            case "maxblocks":
                ModConfig.MAX_STORED_BLOCKS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aMax stored blocks set to %d", value)), true);
                break;
            case "cleanupblocks":
                ModConfig.CLEANUP_BLOCKS_PER_TICK = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aCleanup blocks per tick set to %d", value)), true);
                break;
            case "crowdradius":
                ModConfig.CROWD_BUILD_RADIUS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aCrowd build radius set to %d", value)), true);
                break;
            case "memoryduration":
                ModConfig.MEMORY_DURATION = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aMemory duration set to %d", value)), true);
                break;
            case "stuckcheckdelay":
                ModConfig.STUCK_CHECK_DELAY = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aStuck check delay set to %d", value)), true);
                break;
            case "pathretrydelay":
                ModConfig.PATHFINDING_RETRY_DELAY = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aPathfinding retry delay set to %d", value)), true);
                break;
            // The tunnel keys come from the tunneling section of register even though their cases
            // sit among the others; order in the switch does not matter.
            case "tunnelheightdiff":
                ModConfig.TUNNEL_HEIGHT_DIFFERENCE = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTunnel height difference set to %d", value)), true);
                break;
            case "tunnelbreaktime":
                ModConfig.TUNNEL_BREAK_TIME = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTunnel break time set to %d", value)), true);
                break;
            case "retargetdelay":
                ModConfig.RETARGET_DELAY = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aRetarget delay set to %d", value)), true);
                break;
            // This key and bloodmoonmaxdays come from the nested bloodmoon mindays and maxdays
            // nodes, not from top-level leaves.
            case "bloodmoonmindays":
                ModConfig.BLOOD_MOON_MIN_DAYS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aBlood Moon min days set to %d", value)), true);
                break;
            case "bloodmoonmaxdays":
                ModConfig.BLOOD_MOON_MAX_DAYS = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aBlood Moon max days set to %d", value)), true);
                break;
            // The trap cooldown arrives within 100 to 1200; the trapper info view labels this
            // value in ticks.
            case "trapcooldown":
                ModConfig.TRAP_PLACE_COOLDOWN = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTrap cooldown set to %d", value)), true);
                break;
            // The resurrector cooldown uses the same 100 to 1200 bounds as the trap cooldown but
            // writes a separate field.
            case "resurrectorcooldown":
                ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aResurrector cooldown set to %d", value)), true);
                break;
        }
        return 1;
    }

    /**
     * Reads the argument as a double, because these nodes are built with DoubleArgumentType, then
     * narrows it to float for the three health multipliers. Narrowing rounds to the nearest float,
     * so 1.1 is stored as the float closest to 1.1. doubleArg(1.0) keeps values at 1.0 or above,
     * and a double beyond the float range would become Infinity.
     */
    private static int setFloat(CommandContext<CommandSourceStack> ctx, String setting) {
        float value = (float) DoubleArgumentType.getDouble(ctx, "value");
        
        switch (setting) {
            // All three keys come from top-level leaves with a minimum of 1.0 and no maximum.
            case "tankmult":
                ModConfig.TANK_HEALTH_MULTIPLIER = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aTank health multiplier set to %.1f", value)), true);
                break;
            case "alphamult":
                ModConfig.ALPHA_HEALTH_MULTIPLIER = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aAlpha health multiplier set to %.1f", value)), true);
                break;
            case "playermult":
                ModConfig.PLAYER_ZOMBIE_HEALTH_MULTIPLIER = value;
                ctx.getSource().m_81354_(Component.m_237113_(String.format("§aPlayer zombie health multiplier set to %.1f", value)), true);
                break;
        }
        return 1;
    }

    /**
     * Handles every on/off leaf. The status word is computed once before the switch and appended
     * to each case's label, so tunneling false sends "Tunneling disabled". Three keys come from
     * nested enable nodes: bloodmoon passes "bloodmoon", trapper passes "trappers" and resurrector
     * passes "resurrector".
     */
    private static int setBool(CommandContext<CommandSourceStack> ctx, String setting) {
        boolean value = BoolArgumentType.getBool(ctx, "value");
        String status = value ? "enabled" : "disabled";
        
        switch (setting) {
            case "enablebuilding":
                // The key is "enablebuilding" but the field it writes is ENABLE_BLOCK_BUILDING;
                // the key names here need not follow the field names.
                ModConfig.ENABLE_BLOCK_BUILDING = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aBlock building " + status), true);
                break;
            case "enablebreaking":
                ModConfig.ENABLE_BREAKING = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aBlock breaking " + status), true);
                break;
            case "enablememory":
                ModConfig.ENABLE_MEMORY_SYSTEM = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aMemory system " + status), true);
                break;
            case "chestbreaking":
                ModConfig.ENABLE_CHEST_BREAKING = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aChest breaking " + status), true);
                break;
            case "climbing":
                ModConfig.ENABLE_CLIMBING = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aClimbing " + status), true);
                break;
            case "smartnav":
                ModConfig.ENABLE_SMART_NAVIGATION = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aSmart navigation " + status), true);
                break;
            case "tunneling":
                ModConfig.ENABLE_TUNNELING = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aTunneling " + status), true);
                break;
            case "elitezombies":
                ModConfig.ENABLE_ELITE_ZOMBIES = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aElite zombies " + status), true);
                break;
            case "animalattacks":
                ModConfig.ENABLE_ANIMAL_ATTACKS = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aAnimal attacks " + status), true);
                break;
            case "playerconversion":
                ModConfig.ENABLE_PLAYER_ZOMBIE_CONVERSION = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aPlayer conversion " + status), true);
                break;
            // Both elite display toggles, shownames and eliteglow, are separate from the
            // elitezombies toggle above and are stored in their own fields.
            case "shownames":
                ModConfig.SHOW_ELITE_NAMES = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aShow elite names " + status), true);
                break;
            case "eliteglow":
                ModConfig.ELITE_ZOMBIES_GLOW = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aElite glow " + status), true);
                break;
            case "tunnelavoidlava":
                ModConfig.TUNNEL_AVOID_LAVA = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aTunnel avoid lava " + status), true);
                break;
            case "tunneltorches":
                ModConfig.TUNNEL_PLACE_TORCHES = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aTunnel place torches " + status), true);
                break;
            // The key is spelled "alwaysseep" both here and in register; the two spellings must
            // stay identical for this case to be reached.
            case "alwaysseep":
                ModConfig.ALWAYS_SEE_PLAYER = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aAlways see player " + status), true);
                break;
            case "progressivenights":
                ModConfig.ENABLE_PROGRESSIVE_NIGHTS = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aProgressive nights " + status), true);
                break;
            // Reached from bloodmoon enable, whose node passes "bloodmoon" as its key.
            case "bloodmoon":
                ModConfig.ENABLE_BLOOD_MOON = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aBlood Moon " + status), true);
                break;
            case "trappers":
                ModConfig.ENABLE_TRAPPER_ZOMBIES = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aTrapper zombies " + status), true);
                break;
            case "resurrector":
                ModConfig.ENABLE_RESURRECTOR_ZOMBIES = value;
                ctx.getSource().m_81354_(Component.m_237113_("§aResurrector zombies " + status), true);
                break;
        }
        return 1;
    }
    
    /**
     * Builds a summary from BloodMoonHandler.getBloodMoonInfo, passing the shared handler held in
     * SmartZombiesMod, then appends the config values for blood moons. The whole body sits in one
     * try block, so an exception stops output part-way: lines already sent stay sent, and the
     * error goes out through m_81352_. Returns 1 on both paths.
     */
    private static int showBloodMoonInfo(CommandContext<CommandSourceStack> ctx) {
        try {
            ServerLevel world = ctx.getSource().m_81372_();
            String info = BloodMoonHandler.getBloodMoonInfo(world, SmartZombiesMod.bloodMoonHandler);
            ctx.getSource().m_81354_(Component.m_237113_("§4§l═══ BLOOD MOON INFO ═══"), false);
            ctx.getSource().m_81354_(Component.m_237113_(info), false);
            // %s on a boolean prints lowercase true or false.
            ctx.getSource().m_81354_(Component.m_237113_(String.format("§eEnabled: §6%s", ModConfig.ENABLE_BLOOD_MOON)), false);
            // The interval prints as min-max, so 5 and 10 give "5-10 days".
            ctx.getSource().m_81354_(Component.m_237113_(String.format("§eInterval: §6%d-%d days", ModConfig.BLOOD_MOON_MIN_DAYS, ModConfig.BLOOD_MOON_MAX_DAYS)), false);
            ctx.getSource().m_81354_(Component.m_237113_(String.format("§eSpawn Multiplier: §6x%.1f", ModConfig.BLOOD_MOON_SPAWN_MULTIPLIER)), false);
            // The stored fraction is shown as a whole percentage: 0.3 times 100 is
            // 30.000000000000004, which %.0f prints as "+30%".
            ctx.getSource().m_81354_(Component.m_237113_(String.format("§eElite Bonus: §6+%.0f%%", ModConfig.BLOOD_MOON_ELITE_CHANCE_BONUS * 100)), false);
        } catch (Exception e) {
            // getMessage may return null, in which case string concatenation produces "§cError:
            // null".
            ctx.getSource().m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
        }
        return 1;
    }
    
    /**
     * Calls forceStartBloodMoon on the shared handler for the source's level and announces success
     * only if that call returns normally. If the handler field is null, the NullPointerException
     * is caught and reported like any other error.
     */
    private static int startBloodMoon(CommandContext<CommandSourceStack> ctx) {
        try {
            ServerLevel world = ctx.getSource().m_81372_();
            SmartZombiesMod.bloodMoonHandler.forceStartBloodMoon(world);
            ctx.getSource().m_81354_(Component.m_237113_("§4§lBlood Moon started!"), true);
        } catch (Exception e) {
            ctx.getSource().m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
        }
        return 1;
    }
    
    /**
     * Works like startBloodMoon but calls forceEndBloodMoon. The success message follows the call,
     * so a throwing end leaves only the error line.
     */
    private static int endBloodMoon(CommandContext<CommandSourceStack> ctx) {
        try {
            ServerLevel world = ctx.getSource().m_81372_();
            SmartZombiesMod.bloodMoonHandler.forceEndBloodMoon(world);
            ctx.getSource().m_81354_(Component.m_237113_("§aBlood Moon ended!"), true);
        } catch (Exception e) {
            ctx.getSource().m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
        }
        return 1;
    }
    
    /**
     * Reads the "day" argument, which integer(0) keeps at zero or above, and passes it unchanged
     * to setNextBloodMoonDay. This method neither reads the level nor compares the day with the
     * current one.
     */
    private static int setNextBloodMoon(CommandContext<CommandSourceStack> ctx) {
        try {
            // Widening int to long cannot overflow. The %d below prints the long as it is, so day
            // 42 gives "Next Blood Moon set to day 42".
            long day = IntegerArgumentType.getInteger(ctx, "day");
            SmartZombiesMod.bloodMoonHandler.setNextBloodMoonDay(day);
            ctx.getSource().m_81354_(Component.m_237113_(String.format("§aNext Blood Moon set to day %d", day)), true);
        } catch (Exception e) {
            ctx.getSource().m_81352_(Component.m_237113_("§cError: " + e.getMessage()));
        }
        return 1;
    }
    
    /**
     * Calls the static ZombieTrapHandler.clearAllTraps with no level argument and no try/catch,
     * unlike the blood moon commands. An exception there leaves this method before the
     * confirmation is sent.
     */
    private static int clearTraps(CommandContext<CommandSourceStack> ctx) {
        ZombieTrapHandler.clearAllTraps();
        ctx.getSource().m_81354_(Component.m_237113_("§aAll traps cleared!"), true);
        return 1;
    }
    
    /**
     * Read-only view of the trapper settings, plus the live count returned by
     * ZombieTrapHandler.getTrapCount at the moment this runs.
     */
    private static int showTrapperInfo(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_81354_(Component.m_237113_("§5§l═══ TRAPPER INFO ═══"), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eEnabled: §6%s", ModConfig.ENABLE_TRAPPER_ZOMBIES)), false);
        // The cooldown is labelled in ticks; its setter accepts 100 to 1200.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eCooldown: §6%d ticks", ModConfig.TRAP_PLACE_COOLDOWN)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eRange: §6%.1f blocks", ModConfig.TRAP_PLACE_RANGE)), false);
        // %d requires getTrapCount to return an integral type, or formatting throws at run time.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eActive traps: §6%d", ZombieTrapHandler.getTrapCount())), false);
        ctx.getSource().m_81354_(Component.m_237113_("§eTrap chances:"), false);
        // Each chance is a fraction scaled to a whole percent, so 0.15 prints as "15%". The § code
        // before each trap name sets a different colour for that line's label.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §cTNT: §6%.0f%%", ModConfig.TRAP_TNT_CHANCE * 100)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §fWeb: §6%.0f%%", ModConfig.TRAP_WEB_CHANCE * 100)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §8Pit: §6%.0f%%", ModConfig.TRAP_PIT_CHANCE * 100)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §6Lava: §6%.0f%%", ModConfig.TRAP_LAVA_CHANCE * 100)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("  §7Pressure: §6%.0f%%", ModConfig.TRAP_PRESSURE_PLATE_CHANCE * 100)), false);
        return 1;
    }
    
    /**
     * Read-only view of the resurrector settings, taken directly from ModConfig.
     */
    private static int showResurrectorInfo(CommandContext<CommandSourceStack> ctx) {
        ctx.getSource().m_81354_(Component.m_237113_("§8§l═══ RESURRECTOR INFO ═══"), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eEnabled: §6%s", ModConfig.ENABLE_RESURRECTOR_ZOMBIES)), false);
        // Unlike the other percentage lines, this one keeps one decimal: a chance of 0.05 prints
        // as "5.0%".
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eSpawn Chance: §6%.1f%%", ModConfig.RESURRECTOR_SPAWN_CHANCE * 100)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eSearch Radius: §6%.1f blocks", ModConfig.RESURRECTOR_SEARCH_RADIUS)), false);
        // Converts the cooldown to seconds by dividing by 20.0. The floating divisor avoids
        // integer division, so 610 ticks prints as 30.5 seconds rather than 30. Within the
        // setter's 100 to 1200 range this gives 5.0 to 60.0 seconds.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eResurrection Cooldown: §6%d ticks (%.1f seconds)",
                ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN, ModConfig.RESURRECTOR_RESURRECTION_COOLDOWN / 20.0)), false);
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eResurrection Delay: §6%d ticks", ModConfig.RESURRECTOR_RESURRECTION_DELAY)), false);
        // Health is a floating-point field printed with one decimal; none of this command's
        // setters write it.
        ctx.getSource().m_81354_(Component.m_237113_(String.format("§eHealth: §6%.1f", ModConfig.RESURRECTOR_HEALTH)), false);
        return 1;
    }
}
