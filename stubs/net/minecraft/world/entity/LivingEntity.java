// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {}

    /** Hand 0 is the main hand, 1 the offhand. */
    public abstract ItemStack getItemInHand(int hand);
}
