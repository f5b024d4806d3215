// Stand-in for Minecraft 1.19.2's MinecraftServer (not the game's code): holds the overworld and prints what the host shows.
package net.minecraft.server;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final Consumer<String> out;
    private ServerLevel overworld;

    public MinecraftServer(Consumer<String> out) {
        this.out = out;
    }

    public ServerLevel m_129783_() { return overworld; }
    public void setOverworld(ServerLevel level) { overworld = level; }
    public void print(String line) { out.accept(line); }
}
