/*
 * Gives players the bundle-as-quiver behaviour in Player.getProjectile. Both the held-projectile
 * predicate and the whole-inventory predicate are wrapped, so a search through the hands or the
 * inventory can stop at a bundle that holds usable ammo. Every stack the method returns after its
 * first return is then replaced by the first matching item inside the bundle. The first return is
 * left as it is.
 */
package page.codeberg.evamods.porcupack.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.Predicate;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Slice;

import page.codeberg.evamods.porcupack.util.SearcherHolder;

@Mixin(Player.class)
public abstract class PlayerMixin extends Avatar implements ContainerUser {

    /**
     * Exists only so the class compiles against Avatar's constructor.
     */
    private PlayerMixin(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    @ModifyExpressionValue(
            method = "getProjectile",
            at = @At(
                    value = "INVOKE:ALL",
                    target = "Lnet/minecraft/world/item/ProjectileWeaponItem;getSupportedHeldProjectiles()Ljava/util/function/Predicate;"
            )
    )
    private Predicate<ItemStack> replaceArrow(Predicate<ItemStack> supportedProjectiles) {
        return SearcherHolder.getProjectilePredicate(supportedProjectiles);
    }

    @ModifyExpressionValue(
            method = "getProjectile",
            at = @At(
                    value = "INVOKE:ALL",
                    target = "Lnet/minecraft/world/item/ProjectileWeaponItem;getAllSupportedProjectiles()Ljava/util/function/Predicate;"
            )
    )
    private Predicate<ItemStack> replaceInventoryArrow(Predicate<ItemStack> supportedProjectiles) {
        return SearcherHolder.getProjectilePredicate(supportedProjectiles);
    }


    // every return after the first one
    @ModifyReturnValue(
            method = "getProjectile",
            at = @At("RETURN:ALL"),
            slice = @Slice(
                    from = @At(value = "RETURN:FIRST", shift = At.Shift.AFTER),
                    to = @At(
                            value = "TAIL",
                            shift = At.Shift.BEFORE
                    )
            )
    )
    private ItemStack replaceBundle(ItemStack original, @Local(name = "supportedProjectiles") Predicate<ItemStack> supportedProjectiles) {
        // This checks the component rather than the bundle tag, because firstMatching needs
        // BUNDLE_CONTENTS to be present. A stack without it, such as an arrow, is returned
        // untouched.
        BundleContents contents = original.get(DataComponents.BUNDLE_CONTENTS);
        if (contents == null) {
            return original;
        }
        return SearcherHolder.firstMatching(original, supportedProjectiles);
    }
}
