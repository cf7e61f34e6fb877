/*
 * Wraps RenderableData.render(), swapping in the texture path published in CURRENT_TEXTURE before
 * rendering and putting the original back afterwards. The saved value is per-thread, so the HEAD
 * and RETURN hooks of one call pair up on the rendering thread.
 */
package bellero.mixin;

import bellero.DieselCompatMod;

import minecrafttransportsimulator.rendering.RenderableData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RenderableData.class, remap = false)
public abstract class MixinRenderableData {

    private static final ThreadLocal<String> savedTex = new ThreadLocal<>();

    @Inject(method = "render()V", at = @At("HEAD"), remap = false)
    private void overrideTex(CallbackInfo ci) {
        String ct = DieselCompatMod.CURRENT_TEXTURE.get();
        // No override published means the texture is left untouched and nothing is saved, so the
        // restore hook also does nothing.
        if (ct == null) return;

        RenderableData self = (RenderableData) (Object) this;
        savedTex.set(self.texture);
        self.texture = ct;
    }

    @Inject(method = "render()V", at = @At("RETURN"), remap = false)
    private void restoreTex(CallbackInfo ci) {
        String saved = savedTex.get();
        if (saved == null) return;

        // Cleared before restoring so a stale value cannot leak into the next render on this
        // thread.
        savedTex.remove();
        ((RenderableData) (Object) this).texture = saved;
    }
}
