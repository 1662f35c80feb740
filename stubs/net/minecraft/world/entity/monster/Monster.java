// Minecraft stand-in.
package net.minecraft.world.entity.monster;

import java.util.function.Predicate;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

public class Monster extends PathfinderMob implements Enemy {
    /**
     * A public two-slot array, 0 main hand and 1 offhand; Minecraft exposes no such array.
     */
    public final ItemStack[] hands = { ItemStack.EMPTY, ItemStack.EMPTY };

    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public ItemStack getItemInHand(int hand) {
        return hands[hand];
    }

    public ItemStack getProjectile(ItemStack weapon) {
        if (weapon.getItem() instanceof ProjectileWeaponItem item) {
            Predicate<ItemStack> supportedProjectiles = item.getSupportedHeldProjectiles();
            ItemStack held = ProjectileWeaponItem.getHeldProjectile(this, supportedProjectiles);
            return held.isEmpty() ? new ItemStack(Items.ARROW, 1) : held;
        }
        return ItemStack.EMPTY;
    }
}
