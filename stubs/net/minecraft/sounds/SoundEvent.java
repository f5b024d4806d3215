// Stand-in for Minecraft 1.19.2's SoundEvent (not the game's code): a named sound.
package net.minecraft.sounds;

public class SoundEvent {
    private final String name;

    public SoundEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
