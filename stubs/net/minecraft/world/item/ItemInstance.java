// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;

public abstract class ItemInstance {
    final Item item;
    int count;
    final Map<DataComponentType<?>, Optional<?>> components;

    ItemInstance(Item item, int count, Map<DataComponentType<?>, Optional<?>> components) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(components);
    }

    public Item getItem() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        // Only components set on this instance count; Minecraft also falls back to the item's
        // default components.
        return (T) components.getOrDefault(type, Optional.empty()).orElse(null);
    }

    public boolean is(Set<Item> tag) {
        return tag.contains(item);
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
