package mcinterface1211;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// Stand-in for the vehicle mod's item wrapper: using it uses up one of the stack.
public class BuilderItem {
    public final Object definition;

    public BuilderItem(Object definition) { this.definition = definition; }

    public ItemStack finishUsingItem(ItemStack stack, Level world, LivingEntity user) {
        stack.shrink(1);
        return stack;
    }
}
