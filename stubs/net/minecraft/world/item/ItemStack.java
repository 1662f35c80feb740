// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponentType;

public final class ItemStack extends ItemInstance {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    public ItemStack(Item item, int count) {
        this(item, count, Map.of());
    }

    ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> components) {
        super(item, count, components);
    }

    public ItemInstance getComponents() {
        return this;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, Optional.of(value));
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public boolean isEmpty() {
        // Only the count decides emptiness; Minecraft also treats an air item as empty.
        return count <= 0;
    }
}
