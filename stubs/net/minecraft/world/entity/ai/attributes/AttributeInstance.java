// Stand-in for Minecraft.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;

public class AttributeInstance {
    private final List<AttributeModifier> modifiers = new ArrayList<>();
    private double base;

    public AttributeInstance(Attribute attribute) { this.base = attribute.defaultValue(); }

    public void m_22100_(double base) { this.base = base; }

    public void m_22118_(AttributeModifier modifier) { modifiers.add(modifier); }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.stream().filter(m -> m.id().equals(id)).findFirst().orElse(null);
    }

    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier); }

    // The base plus every ADDITION, then times (1 + amount) for each MULTIPLY_TOTAL.
    public double getValue() {
        // Unlike Minecraft, the result is not clamped to the attribute's allowed range.
        double value = base;
        for (AttributeModifier m : modifiers) if (m.operation() == AttributeModifier.Operation.ADDITION) value += m.amount();
        for (AttributeModifier m : modifiers) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1 + m.amount();
        return value;
    }
}
