/*
 * Loads two settings from a properties file into static fields that other classes read through the
 * getters. Until load runs, the getters return the built-in defaults. If the file is absent, load
 * writes one containing the defaults and keeps them. If it is present, load parses each value
 * after dropping any text from a '#' onward. A read or parse failure leaves the fields as they
 * were.
 */
package bellero;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Reads external config file: config/cdg_automotives_compat.properties
 *
 * fuel_multiplier - efficiency multiplier for diesel/biodiesel/gasoline vs lava (default 1.5 = 50% more efficient)
 * unlimited_blowtorch - if true, blowtorch is not consumed on use (default false)
 */
public class CompatConfig {
    /**
     * Relative path, so it resolves against the process working directory.
     */
    private static final String CONFIG_PATH = "config/cdg_automotives_compat.properties";

    /**
     * Stays at this value until load reads an existing file, and also when the file is newly
     * created.
     */
    private static double fuelMultiplier = 1.5;
    private static boolean unlimitedBlowtorch = false;

    public static double getFuelMultiplier() { return fuelMultiplier; }
    public static boolean isUnlimitedBlowtorch() { return unlimitedBlowtorch; }

    public static void load() {
        File file = new File(CONFIG_PATH);
        Properties props = new Properties();

        if (!file.exists()) {
            props.setProperty("fuel_multiplier", "1.5");
            props.setProperty("unlimited_blowtorch", "false");
            try {
                // Creates the config directory if needed; the result is unchecked, so a failure
                // shows up as an IOException from the FileWriter below.
                file.getParentFile().mkdirs();
                try (Writer writer = new FileWriter(file)) {
                    // Properties.store writes this comment as header lines prefixed with '#',
                    // followed by the two key=value entries.
                    props.store(writer, "CDG x Create: Automotives Compat Config\n" +
                            "fuel_multiplier       - efficiency multiplier for diesel/biodiesel/gasoline vs lava (default 1.5 = 50% better)\n" +
                            "unlimited_blowtorch   - true = blowtorch is not consumed on use (default false)");
                }
                System.out.println("[cdg_compat] Created config: " + CONFIG_PATH);
            } catch (IOException e) {
                System.err.println("[cdg_compat] Config write error: " + e);
            }
        } else {
            try (Reader reader = new FileReader(file)) {
                props.load(reader);
                // Example: "2.0 # doubled" splits on '#' to "2.0 ", which trims and parses to 2.0;
                // a missing key falls back to "1.5".
                fuelMultiplier = Double.parseDouble(
                        props.getProperty("fuel_multiplier", "1.5").split("#")[0].trim());
                // parseBoolean gives true only for "true" in any case, so a value such as "yes"
                // yields false.
                unlimitedBlowtorch = Boolean.parseBoolean(
                        props.getProperty("unlimited_blowtorch", "false").split("#")[0].trim());
                System.out.println("[cdg_compat] fuel_multiplier=" + fuelMultiplier +
                        " unlimited_blowtorch=" + unlimitedBlowtorch);
            } catch (Exception e) {
                // Also catches NumberFormatException from a bad multiplier, which stops before the
                // blowtorch flag is read.
                System.err.println("[cdg_compat] Config error, using defaults: " + e);
            }
        }
    }
}
