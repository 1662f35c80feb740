// Minecraft stand-in.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    /**
     * Holds only the plain bundle; Minecraft's bundles tag also lists the dyed bundles.
     */
    public static final Set<Item> BUNDLES = Set.of(Items.BUNDLE);
}
