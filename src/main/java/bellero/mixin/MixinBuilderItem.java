/*
 * Hooks the start of BuilderItem.finishUsingItem. When unlimited_blowtorch is on and the item's
 * definition is a JSONItem of type REPAIR_PACK, it returns the same stack and skips the original
 * method, so the item is not consumed. Every other item, or a disabled setting, falls through to
 * normal behavior.
 */
package bellero.mixin;

import bellero.CompatConfig;

import mcinterface1211.BuilderItem;

import minecrafttransportsimulator.jsondefs.JSONItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BuilderItem.class, remap = false)
public abstract class MixinBuilderItem {

    @Inject(method = "finishUsingItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void unlimitedBlowtorch(ItemStack stack, Level world, LivingEntity user,
                                    CallbackInfoReturnable<ItemStack> cir) {
        if (!CompatConfig.isUnlimitedBlowtorch()) return;

        // Casting through Object lets the mixin instance be treated as the target class at
        // runtime.
        BuilderItem self = (BuilderItem) (Object) this;
        if (!(self.definition instanceof JSONItem)) return;

        JSONItem itemDef = (JSONItem) self.definition;
        if (itemDef.item != null && itemDef.item.type == JSONItem.ItemComponentType.REPAIR_PACK) {
            // Setting a return value on this cancellable callback ends the target method here with
            // the unchanged stack.
            cir.setReturnValue(stack);
        }
    }
}
