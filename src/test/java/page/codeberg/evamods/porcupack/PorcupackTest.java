/*
 * Checks that a bow draws ammunition from bundles held in a hand, kept in the inventory or nested
 * in other bundles, that shooting takes it out of the right entry, and that monsters do the same.
 * JUnit builds a fresh instance per test, so each test gets its own player, monster and bow.
 */
package page.codeberg.evamods.porcupack;

import static net.minecraft.world.entity.player.Inventory.OFFHAND_SLOT;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static page.codeberg.evamods.porcupack.Example.bundle;
import static page.codeberg.evamods.porcupack.Example.describe;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class PorcupackTest {
    private final Player player = new Player(new Level());
    private final Monster monster = new Monster(new EntityType<>(), new Level());
    private final ItemStack bow = new ItemStack(BOW, 1);

    private ItemStack inSlot(int slot, ItemStack stack) {
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    private String shoot(boolean forceInfinite) {
        // Draws with getProjectile and spends through useAmmo in one call, returning the shot
        // stack's text such as "1 arrow".
        return ProjectileWeaponItem.useAmmo(bow, player.getProjectile(bow), player, forceInfinite).toString();
    }

    @Test
    void heldBundleFeedsTheBow() {
        inSlot(0, bow);
        inSlot(OFFHAND_SLOT, bundle(new ItemStack(STICK, 3), new ItemStack(ARROW, 16)));
        assertEquals("16 arrow", player.getProjectile(bow).toString());
    }

    @Test
    void nestedBundleInTheInventoryFeedsTheBow() {
        inSlot(5, bundle(new ItemStack(STICK, 3), bundle(new ItemStack(SPECTRAL_ARROW, 2)), new ItemStack(ARROW, 16)));
        // The nested spectral arrows are expected ahead of the 16 loose arrows listed after them
        // in the same bundle.
        assertEquals("2 spectral arrow", player.getProjectile(bow).toString());
    }

    @Test
    void shootingTakesTheAmmoOutOfTheBundleAndDropsAnEntryUsedUp() {
        ItemStack sticks = inSlot(1, bundle(new ItemStack(STICK, 3)));
        ItemStack inner = bundle(new ItemStack(SPECTRAL_ARROW, 1), new ItemStack(ARROW, 2));
        ItemStack pack = inSlot(2, bundle(new ItemStack(STICK, 3), inner, new ItemStack(ARROW, 4)));
        inSlot(3, new ItemStack(SPECTRAL_ARROW, 5));
        // The lone spectral arrow in the nested bundle is expected to win over slot 3. Its entry
        // drops to zero and should vanish, while the sticks-only bundle in slot 1 stays as it was.
        assertEquals("1 spectral arrow", shoot(false));
        assertEquals("1 bundle [3 stick, 1 bundle [2 arrow], 4 arrow]", describe(pack));
        assertEquals("1 bundle [3 stick]", describe(sticks));
    }

    @Test
    void monsterShootsWhatItsBundleHolds() {
        monster.hands[1] = bundle(new ItemStack(STICK, 1), new ItemStack(ARROW, 5));
        assertEquals("5 arrow", monster.getProjectile(bow).toString());
        ItemStack arrows = monster.hands[1] = new ItemStack(ARROW, 7);
        // Plain arrows in the offhand come back as that very stack, not a copy.
        assertSame(arrows, monster.getProjectile(bow));
    }

    @Test
    void bundleWithNothingSupportedIsNeverAmmo() {
        inSlot(OFFHAND_SLOT, bundle());
        inSlot(3, bundle(new ItemStack(STICK, 3), bundle(new ItemStack(STICK, 1))));
        // Empty bundles and stick-only ones, even nested, are expected to yield EMPTY, printed "0
        // air".
        assertEquals("0 air", player.getProjectile(bow).toString());
    }

    @Test
    void bundleIsLeftAsItWasByLooseArrowsBeforeItAndByForceInfinite() {
        inSlot(1, new ItemStack(ARROW, 1));
        ItemStack pack = inSlot(2, bundle(new ItemStack(ARROW, 16)));
        assertEquals("1 arrow", shoot(false));
        // The used-up loose arrow is expected to be cleared from slot 1, leaving air.
        assertEquals("0 air", player.getInventory().getItem(1).toString());
        assertEquals("1 arrow", shoot(true));
        assertEquals("1 bundle [16 arrow]", describe(pack));
    }
}
