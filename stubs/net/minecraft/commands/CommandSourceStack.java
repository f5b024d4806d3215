// Stand-in for Minecraft 1.19.2's CommandSourceStack (not the game's code): who runs a command, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

/**
 * Unlike Minecraft, the broadcastToOps flag is ignored, and failures go out uncoloured with a
 * "[name] failed:" prefix instead of red.
 */
public class CommandSourceStack {
    private final int permission;
    private final ServerLevel level;
    private final String name;
    private final Consumer<String> feedback;

    public CommandSourceStack(int permission, ServerLevel level, String name, Consumer<String> feedback) {
        this.permission = permission;
        this.level = level;
        this.name = name;
        this.feedback = feedback;
    }

    public boolean m_6761_(int level) { return permission >= level; }
    public ServerLevel m_81372_() { return level; }
    public void m_81354_(Component message, boolean broadcastToOps) { feedback.accept(message.getString()); }
    public void m_81352_(Component message) { feedback.accept("[" + name + "] failed: " + message.getString()); }
}
