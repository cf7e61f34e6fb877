package minecrafttransportsimulator.systems;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the vehicle mod's config: only the fuels, starting with its own "lava" fuel.
public class ConfigSystem {
    public static final Settings settings = new Settings();

    public static class Settings {
        public final Fuel fuel = new Fuel();
    }

    public static class Fuel {
        public final Map<String, Map<String, Double>> fuels =
                new HashMap<>(Map.of("lava", new HashMap<>(Map.of("lava", 1.0))));
    }
}
