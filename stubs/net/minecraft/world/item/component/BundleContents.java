// Minecraft stand-in.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;

public record BundleContents(List<ItemStackTemplate> items) {
    public Stream<ItemStack> itemCopyStream() {
        return items.stream().map(ItemStackTemplate::create);
    }

    public static final class Mutable {
        private final List<ItemStackTemplate> items;
        private int selected = -1;

        public Mutable(BundleContents contents) {
            items = new ArrayList<>(contents.items);
        }

        public void toggleSelectedItem(int index) {
            selected = selected == index ? -1 : index;
        }

        public void removeOne() {
            // Needs a selection; Minecraft falls back to entry 0 and returns the removed stack.
            items.remove(selected);
            selected = -1;
        }

        public BundleContents toImmutable() {
            return new BundleContents(List.copyOf(items));
        }
    }
}
