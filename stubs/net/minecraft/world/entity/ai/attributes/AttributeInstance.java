// Stand-in for Minecraft 1.19.2's AttributeInstance (not the game's code): an entity's value of one attribute.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double value;

    public AttributeInstance(double value) {
        this.value = value;
    }

    /**
     * No modifiers exist here, so the value is the base.
     */
    public void m_22100_(double baseValue) { value = baseValue; }

    public double value() { return value; }
}
