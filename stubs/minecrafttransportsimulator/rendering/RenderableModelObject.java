package minecrafttransportsimulator.rendering;

import minecrafttransportsimulator.baseclasses.TransformationMatrix;
import minecrafttransportsimulator.entities.components.AEntityD_Definable;

// Stand-in for the vehicle mod's model object: rendering it draws its part.
public class RenderableModelObject {
    public final RenderableData renderable;

    public RenderableModelObject(RenderableData renderable) { this.renderable = renderable; }

    public void render(AEntityD_Definable<?> entity, TransformationMatrix transform,
                       boolean blendingEnabled, float partialTicks) {
        renderable.render();
    }
}
