/*
 * Wraps RenderableModelObject.render to decide, per object, whether to publish a replacement
 * texture. It does so only for objects whose vertex-object name contains "lava" on a powered
 * vehicle whose fuel tank holds diesel, biodiesel or gasoline. The chosen path goes into
 * CURRENT_TEXTURE, and the RenderableData mixin applies it during the same call. The RETURN hook
 * clears it so later objects use their own textures.
 */
package bellero.mixin;

import bellero.DieselCompatMod;

import minecrafttransportsimulator.baseclasses.TransformationMatrix;
import minecrafttransportsimulator.entities.components.AEntityD_Definable;
import minecrafttransportsimulator.entities.instances.AEntityVehicleE_Powered;
import minecrafttransportsimulator.rendering.RenderableData;
import minecrafttransportsimulator.rendering.RenderableModelObject;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderableModelObject.class, remap = false)
public abstract class MixinRenderableModelObject {

    /**
     * Shadowed so this mixin can read the target's renderable field.
     */
    @Shadow @Final public RenderableData renderable;

    /**
     * Parallel to TEXTURES: index i of each belongs together, so both arrays must keep the same
     * length and order. Example: fuel "biodiesel" matches i=1 and selects biodiesel_still.png.
     */
    private static final String[] FLUIDS = {"diesel", "biodiesel", "gasoline"};
    private static final String[] TEXTURES = {
        "/assets/createdieselgenerators/textures/block/diesel_still.png",
        "/assets/createdieselgenerators/textures/block/biodiesel_still.png",
        "/assets/createdieselgenerators/textures/block/gasoline_still.png"
    };

    @Inject(
        method = "render(Lminecrafttransportsimulator/entities/components/AEntityD_Definable;" +
                 "Lminecrafttransportsimulator/baseclasses/TransformationMatrix;ZF)V",
        at = @At("HEAD"), remap = false)
    private void setContext(AEntityD_Definable<?> entity, TransformationMatrix transform,
                            boolean blendingEnabled, float partialTicks, CallbackInfo ci) {
        // Objects without renderable data or a vertex object cannot be matched by name, so they
        // render normally.
        if (renderable == null || renderable.vertexObject == null) return;
        // Substring match, so any vertex-object name containing "lava" anywhere qualifies.
        if (!renderable.vertexObject.name.contains("lava")) return;
        if (!(entity instanceof AEntityVehicleE_Powered)) return;
        AEntityVehicleE_Powered vehicle = (AEntityVehicleE_Powered) entity;
        if (vehicle.fuelTank == null) return;

        // A fluid not listed in FLUIDS, such as lava itself, leaves CURRENT_TEXTURE unset, and the
        // model keeps its own texture.
        String fluid = vehicle.fuelTank.getFluid();
        if (fluid == null) return;

        for (int i = 0; i < FLUIDS.length; i++) {
            if (FLUIDS[i].equals(fluid)) {
                DieselCompatMod.CURRENT_TEXTURE.set(TEXTURES[i]);
                return;
            }
        }
    }

    @Inject(
        method = "render(Lminecrafttransportsimulator/entities/components/AEntityD_Definable;" +
                 "Lminecrafttransportsimulator/baseclasses/TransformationMatrix;ZF)V",
        at = @At("RETURN"), remap = false)
    private void clearContext(AEntityD_Definable<?> entity, TransformationMatrix transform,
                              boolean blendingEnabled, float partialTicks, CallbackInfo ci) {
        // Runs even when nothing was set, so no override outlives this render call on the thread.
        DieselCompatMod.CURRENT_TEXTURE.remove();
    }
}
