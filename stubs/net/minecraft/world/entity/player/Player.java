// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

public class Player extends Avatar implements ContainerUser {
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(new EntityType<Player>(), level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(int hand) {
        return inventory.getItem(hand == 0 ? inventory.selected : Inventory.OFFHAND_SLOT);
    }

    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem item)) return ItemStack.EMPTY;
        Predicate<ItemStack> supportedProjectiles = item.getSupportedHeldProjectiles();
        ItemStack held = ProjectileWeaponItem.getHeldProjectile(this, supportedProjectiles);
        if (!held.isEmpty()) return held;
        supportedProjectiles = item.getAllSupportedProjectiles();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (supportedProjectiles.test(stack)) return stack;
        }
        // Minecraft returns a fresh arrow here for a creative-mode player; this stub always gives
        // EMPTY.
        return ItemStack.EMPTY;
    }
}
