// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    /**
     * The offhand is slot 36 of 37 here; Minecraft's offhand is slot 40.
     */
    public static final int OFFHAND_SLOT = 36;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(37, ItemStack.EMPTY));
    public int selected;

    public int getContainerSize() {
        return items.size();
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public void removeItem(ItemStack stack) {
        items.replaceAll(item -> item == stack ? ItemStack.EMPTY : item);
    }
}
