// Stand-in for Minecraft 1.19.2's SoundEvents (not the game's code): the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Unlike Minecraft, these sounds are not registered and carry no resource location; each is named
 * by its field, except f_12598_.
 */
public class SoundEvents {
    public static final SoundEvent f_11677_ = new SoundEvent("f_11677_");
    public static final SoundEvent f_11689_ = new SoundEvent("f_11689_");
    public static final SoundEvent f_11797_ = new SoundEvent("f_11797_");
    public static final SoundEvent f_11996_ = new SoundEvent("f_11996_");
    public static final SoundEvent f_12019_ = new SoundEvent("f_12019_");
    public static final SoundEvent f_12205_ = new SoundEvent("f_12205_");
    public static final SoundEvent f_12334_ = new SoundEvent("f_12334_");
    public static final SoundEvent f_12442_ = new SoundEvent("f_12442_");
    public static final SoundEvent f_12447_ = new SoundEvent("f_12447_");
    public static final SoundEvent f_12496_ = new SoundEvent("f_12496_");
    public static final SoundEvent f_12563_ = new SoundEvent("f_12563_");
    public static final SoundEvent f_12598_ = new SoundEvent("zombie_ambient");
    public static final SoundEvent f_12599_ = new SoundEvent("f_12599_");
    public static final SoundEvent f_12601_ = new SoundEvent("f_12601_");
    public static final SoundEvent f_12630_ = new SoundEvent("f_12630_");
    public static final SoundEvent f_12635_ = new SoundEvent("f_12635_");
}
