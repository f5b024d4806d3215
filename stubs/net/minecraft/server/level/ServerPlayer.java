// Stand-in for Minecraft 1.19.2's ServerPlayer (not the game's code): a player on the server, with the chat it has been sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final List<String> chat = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    public void m_213846_(Component message) {
        chat.add(message.getString());
        ((ServerLevel) f_19853_).m_7654_().print("[to " + m_7755_().getString() + "] " + message.getString());
    }

    public List<String> chat() { return chat; }
}
