package page.codeberg.evamods.porcupack.util;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.apache.commons.lang3.mutable.MutableObject;
import org.jetbrains.annotations.NotNull;

/**
 * Holds the bundle-aware ammo search that the mixins share: a predicate that sees into bundles,
 * and a lookup that picks the first matching item out of one.
 */
public final class SearcherHolder {

    @NotNull
    public static Predicate<ItemStack> getProjectilePredicate(Predicate<ItemStack> supportedProjectiles) {
        // An anonymous class is used instead of a lambda so that test can pass itself to anyMatch
        // and recurse into nested bundles at any depth. A bundle is never handed to the original
        // predicate, and one without contents is rejected.
        return new Predicate<>() {
            @Override
            public boolean test(ItemStack itemStack) {
                if (itemStack.is(ItemTags.BUNDLES)) {
                    BundleContents contents = itemStack.getComponents().get(DataComponents.BUNDLE_CONTENTS);
                    if (contents != null) {
                        return contents.itemCopyStream().anyMatch(this);
                    }
                    return false;
                }
                return supportedProjectiles.test(itemStack);
            }
        };
    }

    @NotNull
    public static ItemStack firstMatching(ItemStack original, Predicate<ItemStack> supportedProjectiles) {
        // The contents component must be present. The first item the predicate accepts is kept; if
        // none does, the result is ItemStack.EMPTY. A match that is itself a bundle is searched in
        // turn.
        BundleContents contents = original.getComponents().get(DataComponents.BUNDLE_CONTENTS);
        MutableObject<ItemStack> mutable = new MutableObject<>(ItemStack.EMPTY);
        contents.itemCopyStream().anyMatch(itemStack -> {
            if (supportedProjectiles.test(itemStack)) {
                mutable.setValue(itemStack);
                return true;
            }
            return false;
        });
        ItemStack found = mutable.get();
        if (found.is(ItemTags.BUNDLES)) return firstMatching(found, supportedProjectiles);
        return found;
    }
}
