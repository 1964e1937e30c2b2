// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    /**
     * Ignores count and air, unlike Minecraft.
     */
    public boolean isEmpty() { return item == null; }

    public Item getItem() { return item; }
}
