package com.yourname.gayy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The stand-in server, started once per test run through the same code as its main: every line it
 * shows (feedback, failures, chat and the INFO log) lands in OUT.
 */
final class Host {
    static final List<String> OUT = new ArrayList<>();
    /**
     * OUT must be declared before SERVER, because start() adds to it. LOAD_LOG comes after SERVER,
     * so it copies exactly the startup lines.
     */
    static final Main SERVER = start();
    /** What the host showed while loading the mod. */
    static final List<String> LOAD_LOG = List.copyOf(OUT);

    private Host() {
    }

    private static Main start() {
        try {
            // The checked exception is wrapped so that start() can run in a field initializer. A
            // failure surfaces on the first use of Host.
            return Main.start(OUT::add);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new overworld with its player, the default settings, and an empty OUT. */
    static ServerLevel fresh() {
        // The defaults are loaded before the overworld is made, so the new level and its player
        // start under default settings.
        ModConfig.loadDefaults();
        OUT.clear();
        return SERVER.newOverworld();
    }

    static ServerPlayer player(ServerLevel level) {
        return level.m_6907_().get(0);
    }

    /** Runs a console command and returns what it showed. */
    static String run(String command) {
        // Only lines added after this mark are returned. Anything shown later, on level ticks, is
        // not part of the result.
        int from = OUT.size();
        SERVER.run(command);
        return String.join("\n", OUT.subList(from, OUT.size()));
    }

    static void tick(ServerLevel level, int ticks) {
        // This ticks the level directly, without going through a command, where a case needs an
        // exact tick count.
        for (int i = 0; i < ticks; i++) level.tick();
    }
}
