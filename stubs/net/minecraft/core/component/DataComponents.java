// Minecraft stand-in.
package net.minecraft.core.component;

import net.minecraft.world.item.component.BundleContents;

public final class DataComponents {
    /**
     * A bare unregistered key with no codec, unlike Minecraft's registered component type.
     */
    public static final DataComponentType<BundleContents> BUNDLE_CONTENTS = new DataComponentType<>();
}
