// Minecraft stand-in.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties("air"));
    public static final Item ARROW = new Item(new Item.Properties("arrow"));
    public static final Item SPECTRAL_ARROW = new Item(new Item.Properties("spectral arrow"));
    public static final Item STICK = new Item(new Item.Properties("stick"));
    public static final Item BUNDLE = new Item(new Item.Properties("bundle"));
    /**
     * Accepts only these two arrows; Minecraft's bow also takes tipped arrows.
     */
    public static final Item BOW = new ProjectileWeaponItem(new Item.Properties("bow"), stack -> stack.is(ARROW) || stack.is(SPECTRAL_ARROW));
}
