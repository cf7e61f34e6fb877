package net.minecraft.world.item;

// Stand-in for Minecraft's ItemStack: only a count, which use shrinks.
public class ItemStack {
    private int count;

    public ItemStack(int count) { this.count = count; }

    public int getCount() { return count; }

    public void shrink(int amount) { count -= amount; }
}
