/*
 * Mod entry point. On construction it loads the config, then reflectively reaches into the
 * transport-simulation mod's fuel settings. There it registers diesel, biodiesel and gasoline
 * under the "lava" fuel entry, each at the configured multiplier. It also holds the per-thread
 * texture override shared by the two render mixins.
 */
package bellero;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(DieselCompatMod.MODID)
public class DieselCompatMod {

    public static final String MODID = "cdg_automotives_compat";

    // Set by MixinRenderableModelObject
    public static final ThreadLocal<String> CURRENT_TEXTURE = new ThreadLocal<>();

    public DieselCompatMod(IEventBus modBus) {
        // Must run before injectFuels, which reads the multiplier; otherwise the default 1.5 would
        // be injected.
        CompatConfig.load();
        injectFuels();
    }

    @SuppressWarnings("unchecked")
    private static void injectFuels() {
        try {
            Class<?> configSystem = Class.forName(
                    "minecrafttransportsimulator.systems.ConfigSystem");
            // A null target reads the static settings field.
            Object settings = configSystem.getField("settings").get(null);

            Object fuel = settings.getClass().getField("fuel").get(settings);

            Map<String, Map<String, Double>> fuels = (Map<String, Map<String, Double>>)
                    fuel.getClass().getField("fuels").get(fuel);

            // With no fuel map there is nothing to extend, so injection is skipped.
            if (fuels == null) return;

            // Creates the "lava" entry if absent; the puts below overwrite any values already
            // present for these fluids.
            Map<String, Double> lavaFuels = fuels.computeIfAbsent("lava", k -> new HashMap<>());
            double mult = CompatConfig.getFuelMultiplier();
            lavaFuels.put("diesel",    mult);
            lavaFuels.put("biodiesel", mult);
            lavaFuels.put("gasoline",  mult);

            System.out.println("[cdg_compat] Injected fuels with multiplier=" + mult);

        } catch (Exception e) {
            // A missing class or field only prints the trace, leaving the fuel settings unchanged.
            e.printStackTrace();
        }
    }
}
