// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ProjectileWeaponItem extends Item {
    private final Predicate<ItemStack> supportedProjectiles;

    public ProjectileWeaponItem(Properties properties, Predicate<ItemStack> supportedProjectiles) {
        super(properties);
        this.supportedProjectiles = supportedProjectiles;
    }

    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return supportedProjectiles;
    }

    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return getAllSupportedProjectiles();
    }

    public static ItemStack getHeldProjectile(LivingEntity entity, Predicate<ItemStack> supported) {
        ItemStack offhand = entity.getItemInHand(1), mainHand = entity.getItemInHand(0);
        return supported.test(offhand) ? offhand : supported.test(mainHand) ? mainHand : ItemStack.EMPTY;
    }

    /** forceInfinite uses no ammo and shoots a copy. */
    public static ItemStack useAmmo(ItemStack weapon, ItemStack projectile, LivingEntity holder, boolean forceInfinite) {
        // Costs one unit unless forced, with the weapon argument unused; Minecraft lets
        // enchantments and creative mode change the ammo cost.
        int ammoToUse = forceInfinite ? 0 : 1;
        if (ammoToUse > projectile.count) return ItemStack.EMPTY;
        ItemStack used = new ItemStack(projectile.item, 1, projectile.components);
        projectile.count -= ammoToUse;
        if (projectile.isEmpty() && holder instanceof Player player) player.getInventory().removeItem(projectile);
        return used;
    }
}
