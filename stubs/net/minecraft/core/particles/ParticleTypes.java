// Stand-in for Minecraft 1.19.2's ParticleTypes (not the game's code): the particles the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123760_ = new SimpleParticleType("f_123760_");
    public static final SimpleParticleType f_123811_ = new SimpleParticleType("f_123811_");
}
