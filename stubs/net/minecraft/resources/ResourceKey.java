// Stand-in for Minecraft 1.19.2's ResourceKey (not the game's code): a named key, such as a dimension.
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final String name;

    public ResourceKey(String name) {
        this.name = name;
    }

    /**
     * Only the name here; Minecraft prints ResourceKey[registry / location].
     */
    @Override
    public String toString() {
        return name;
    }
}
