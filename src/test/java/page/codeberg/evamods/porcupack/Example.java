/*
 * Demonstrates a bow drawing ammunition from bundles. bundle() wraps stacks into a bundle's
 * contents component. describe() renders a stack and, recursively, whatever bundle it carries.
 * main() fires three shots for a player and makes one draw for a monster, printing each result.
 * The bow sits in slot 0 and the nested bundle in the offhand, the hand that getHeldProjectile
 * tests first.
 */
package page.codeberg.evamods.porcupack;

import static net.minecraft.world.item.Items.*;

import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;

public final class Example {
    public static ItemStack bundle(ItemStack... items) {
        ItemStack bundle = new ItemStack(BUNDLE, 1);
        // Each argument becomes an ItemStackTemplate, so the bundle keeps templates rather than
        // the passed stacks. With no arguments the bundle still carries the component, holding an
        // empty list.
        bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(Stream.of(items).map(ItemStackTemplate::new).toList()));
        return bundle;
    }

    public static String describe(ItemStack stack) {
        BundleContents contents = stack.get(DataComponents.BUNDLE_CONTENTS);
        // A stack without the component prints as count and item. A bundle adds its entries in
        // brackets, e.g. bundle(new ItemStack(ARROW, 5)) gives "1 bundle [5 arrow]".
        return contents == null ? stack.toString() : stack + " " + contents.itemCopyStream().map(Example::describe).toList();
    }

    public static void main(String[] args) {
        Player player = new Player(new Level());
        ItemStack bow = new ItemStack(BOW, 1);
        ItemStack pack = bundle(new ItemStack(STICK, 3), bundle(new ItemStack(SPECTRAL_ARROW, 2)), new ItemStack(ARROW, 16));
        player.getInventory().setItem(0, bow);
        player.getInventory().setItem(Inventory.OFFHAND_SLOT, pack);
        System.out.println("The player holds a bow and " + describe(pack));
        for (int shot = 1; shot <= 3; shot++) {
            ItemStack projectile = player.getProjectile(bow);
            System.out.println("Draw " + shot + " finds " + projectile + ", shoots "
                    + ProjectileWeaponItem.useAmmo(bow, projectile, player, false) + "; left: " + describe(pack));
        }
        Monster monster = new Monster(new EntityType<>(), new Level());
        monster.hands[1] = bundle(new ItemStack(ARROW, 5));
        System.out.println("A monster holding " + describe(monster.hands[1]) + " draws " + monster.getProjectile(bow));
    }
}
