// Minecraft stand-in.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(Properties properties) {
        name = properties.name();
    }

    @Override
    public String toString() {
        // Prints the bare given name, where Minecraft prints the item's registry id.
        return name;
    }

    public record Properties(String name) {}
}
