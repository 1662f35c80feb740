// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;

/**
 * Holds a stack's item, count and components; withCount sets the count on a new copy, and create
 * builds an ItemStack from them.
 */
public final class ItemStackTemplate extends ItemInstance {
    public ItemStackTemplate(ItemInstance stack) {
        super(stack.item, stack.count, stack.components);
    }

    public int count() {
        return count;
    }

    public Map<DataComponentType<?>, Optional<?>> components() {
        return Collections.unmodifiableMap(components);
    }

    public ItemStackTemplate withCount(int count) {
        ItemStackTemplate copy = new ItemStackTemplate(this);
        copy.count = count;
        return copy;
    }

    public ItemStack create() {
        return new ItemStack(item, count, components);
    }
}
