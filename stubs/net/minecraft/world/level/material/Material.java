// Stand-in for Minecraft 1.19.2's Material (not the game's code): whether a block is solid and replaceable.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material f_76296_ = new Material(false, true);

    private final boolean solid;
    private final boolean replaceable;

    public Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    public boolean m_76333_() { return solid; }
    public boolean m_76336_() { return replaceable; }
}
