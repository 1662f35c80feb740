/*
 * Lets monsters draw ranged-weapon ammo from bundles in Monster.getProjectile. SearcherHolder
 * wraps the weapon's held-projectile predicate, so a bundle counts as ammo when it holds, at any
 * depth, something the original predicate accepts. If the first return then yields a bundle, the
 * bundle is swapped for the first matching item inside it.
 */
package page.codeberg.evamods.porcupack.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.Predicate;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import page.codeberg.evamods.porcupack.util.SearcherHolder;

@Mixin(Monster.class)
public abstract class MonsterMixin extends PathfinderMob implements Enemy {

    /**
     * Exists only so the class compiles against PathfinderMob's constructor.
     */
    private MonsterMixin(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @ModifyExpressionValue(
            method = "getProjectile",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ProjectileWeaponItem;getSupportedHeldProjectiles()Ljava/util/function/Predicate;"
            )
    )
    private Predicate<ItemStack> replaceArrow(Predicate<ItemStack> supportedProjectiles) {
        return SearcherHolder.getProjectilePredicate(supportedProjectiles);
    }

    @ModifyReturnValue(
            method = "getProjectile",
            at = @At("RETURN:FIRST")
    )
    private ItemStack replaceBundle(ItemStack original, @Local(name = "supportedProjectiles") Predicate<ItemStack> supportedProjectiles) {
        // Non-bundle results, such as a plain arrow, pass through unchanged. A bundle is resolved
        // to a matching item inside it, or to an empty stack when nothing in it matches.
        if (!original.is(ItemTags.BUNDLES)) {
            return original;
        }
        return SearcherHolder.firstMatching(original, supportedProjectiles);
    }

}
