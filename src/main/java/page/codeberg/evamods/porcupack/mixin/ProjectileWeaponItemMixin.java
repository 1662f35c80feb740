/*
 * Makes a player's ammo use come out of bundles when the projectile was found inside one. useAmmo
 * is intercepted where it calls ItemStack.isEmpty. Once the used stack is known, each bundle in
 * the inventory is searched, nested bundles included, and matching stacks are reduced until
 * ammoToUse items are accounted for. When the count reaches zero, the edited contents are written
 * back and useAmmo returns the used stack at once; otherwise the original method carries on.
 */
package page.codeberg.evamods.porcupack.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.compress.utils.Lists;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ProjectileWeaponItem.class)
public abstract class ProjectileWeaponItemMixin extends Item {

    @SuppressWarnings("unused")
    public ProjectileWeaponItemMixin(Properties properties) {
        super(properties);
    }

    @Inject(
            method = "useAmmo",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;isEmpty()Z"
            ),
            cancellable = true
    )
    private static void takeFromTheBundle(ItemStack weapon, ItemStack projectile, LivingEntity holder, boolean forceInfinite, CallbackInfoReturnable<ItemStack> cir, @Local(name = "ammoToUse") int ammoToUse, @Local(name = "used") ItemStack used) {
        // An empty used stack means there is nothing to take, and a holder that is not a player
        // keeps the original useAmmo path.
        if (!used.isEmpty()) {
            if (!(holder instanceof Player player)) return;
            Inventory inventory = player.getInventory();
            // A projectile that is not itself a stack of the inventory is taken to come from a bundle.
            if (IntStream.range(0, inventory.getContainerSize()).noneMatch(i -> inventory.getItem(i) == projectile)) {
                Item proj = used.getItem();
                // The count is held in an array so that the recursive walk and its lambda can
                // lower one shared value. It also carries over from one bundle slot to the next.
                int[] remaining = { ammoToUse };
                for (int i = 0; i < inventory.getContainerSize(); i++) {
                    ItemStack itemStack = inventory.getItem(i);
                    if (!itemStack.is(ItemTags.BUNDLES)) continue;
                    // A true result means the return value is already set, which ends the loop and
                    // cancels useAmmo.
                    if (takeLayeredBundleArrows(cir, ammoToUse, used, itemStack, remaining, proj))
                        return;
                }
            }
        }
    }

    // Takes the ammo out of the bundle and any nested bundles; true once all of it was taken
    private static boolean takeLayeredBundleArrows(CallbackInfoReturnable<ItemStack> cir, int ammoToUse, ItemStack used, ItemInstance itemInstance, int[] remaining, Item proj) {
        BundleContents contents = itemInstance.get(DataComponents.BUNDLE_CONTENTS);
        // The contents are copied into a new list because replaceAll rewrites entries in place;
        // the bundle's own component is replaced only at the end.
        List<ItemStackTemplate> copy = Lists.newArrayList(contents.items().iterator());
        int[] index = new int[]{-1};
        copy.replaceAll(template -> {
            if (remaining[0] > 0) {
                if (template.is(ItemTags.BUNDLES)) {
                    // Nested bundles share `remaining`, so a take from an inner bundle lowers the
                    // outer count. The inner bundle is taken from as a new stack that replaces it.
                    ItemStack nested = template.create();
                    takeLayeredBundleArrows(cir, ammoToUse, used, nested, remaining, proj);
                    return new ItemStackTemplate(nested);
                } else {
                    // Both the item and its components must equal the used stack, so, for example,
                    // tipped arrows with a different effect are skipped.
                    if (template.is(proj) && ItemStack.isSameItemSameComponents(template.create(), used)) {
                        remaining[0] -= template.count();
                        remaining[0] = Math.max(remaining[0], 0);
                        // Example with ammoToUse 1 and remaining 1: a stack of 5 sets remaining to
                        // max(1-5, 0) = 0 and becomes 5-(1-0) = 4. A stack of exactly 1 gives 1-1
                        // = 0, so its index is recorded instead of returning a zero-count
                        // template.
                        if (template.count() - (ammoToUse - remaining[0]) != 0) {
                            return template.withCount(template.count() - (ammoToUse - remaining[0]));
                        } else {
                            index[0] = copy.indexOf(template);
                        }
                    }
                }
            }
            return template;
        });
        BundleContents.Mutable mutable = new BundleContents.Mutable(new BundleContents(copy));
        // The recorded entry is selected through the Mutable and then removed with removeOne.
        if (index[0] != -1) {
            mutable.toggleSelectedItem(index[0]);
            mutable.removeOne();
        }
        // Contents are written back only when the full amount was found. A partial take leaves
        // this stack unchanged and returns false, although remaining stays lowered for later
        // bundles.
        if (remaining[0] == 0) {
            if (itemInstance instanceof ItemStack itemStack) {
                itemStack.set(DataComponents.BUNDLE_CONTENTS, mutable.toImmutable());
            } else if (itemInstance instanceof ItemStackTemplate template) {
                // Not reached: nested bundles come in as new stacks, as a template can't be changed.
                template.components().entrySet().forEach(entry -> {
                    if (entry.getKey().equals(DataComponents.BUNDLE_CONTENTS)) {
                        entry.setValue(Optional.of(mutable.toImmutable()));
                    }
                });
            }
            // Setting the return value cancels useAmmo, which then returns used.
            cir.setReturnValue(used);
            return true;
        }
        return false;
    }
}
