/*
 * JUnit tests that load the mod once through StandInLoader and then check what it does through the
 * stub game classes. They check the default config it writes, the fuels added to the lava entry,
 * whether a used item stack shrinks, and which texture a part is drawn with. All tests share the
 * config file and CompatConfig's static state. The helper config rewrites that file and reloads
 * it, so the values it sets stay in force for later tests.
 */
package bellero;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.Map;

import mcinterface1211.BuilderItem;

import minecrafttransportsimulator.baseclasses.TransformationMatrix;
import minecrafttransportsimulator.entities.instances.AEntityVehicleE_Powered;
import minecrafttransportsimulator.jsondefs.JSONItem;
import minecrafttransportsimulator.rendering.*;
import minecrafttransportsimulator.systems.ConfigSystem;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.*;

// No signature here names a mixin target: JUnit would load it before the loader weaves it.
class DieselCompatModTest {
    private static final Path CONFIG = Path.of("config/cdg_automotives_compat.properties");
    private static String createdConfig;

    @BeforeAll
    static void loadMod() throws Exception {
        // Deleting the file first means load must create it, so createdConfig holds the mod's
        // written defaults and not a file left over from an earlier run.
        Files.deleteIfExists(CONFIG);
        StandInLoader.load();
        // Captured here, before any test rewrites the file through config, so
        // configIsCreatedWithDefaults sees the created text whatever order JUnit runs the tests
        // in.
        createdConfig = Files.readString(CONFIG);
    }

    @Test
    void configIsCreatedWithDefaults() {
        assertTrue(createdConfig.contains("fuel_multiplier=1.5"));
        assertTrue(createdConfig.contains("unlimited_blowtorch=false"));
    }

    @Test
    void fuelsJoinLavaWithMultiplier() {
        // Each added fuel joins the stub's lava entry at the default multiplier 1.5, while lava
        // keeps its own 1.0.
        assertEquals(Map.of("lava", 1.0, "diesel", 1.5, "biodiesel", 1.5, "gasoline", 1.5),
                ConfigSystem.settings.fuel.fuels.get("lava"));
    }

    @Test
    void repairPackKeptWithUnlimitedBlowtorch() throws Exception {
        config("unlimited_blowtorch=true");
        // The stub finishUsingItem shrinks a stack of 1 to 0, so a count of 1 here means the
        // loaded mod kept the repair pack.
        assertEquals(1, countAfterUse(JSONItem.ItemComponentType.REPAIR_PACK));
    }

    @Test
    void lavaPartDrawnWithFluidTextureThenRestored() {
        // drawnWith is the texture at draw time and texture is what the part holds afterwards: on
        // a diesel vehicle fuel_lava is drawn with the fluid texture, then holds fuel_lava.png
        // again.
        assertArrayEquals(new String[] {"/assets/createdieselgenerators/textures/block/diesel_still.png",
                "fuel_lava.png"}, drawnAndHeld("diesel", "fuel_lava"));
        assertNull(DieselCompatMod.CURRENT_TEXTURE.get());
    }

    @Test
    void configCutsCommentsReadsTrueInAnyCaseAndKeepsValuesOnError() throws Exception {
        // The text after # is dropped, leaving 2.0, and TRUE in capitals still counts as true.
        config("fuel_multiplier=2.0 # note\nunlimited_blowtorch=TRUE");
        assertEquals(2.0, CompatConfig.getFuelMultiplier());
        assertTrue(CompatConfig.isUnlimitedBlowtorch());
        // abc does not parse, so the multiplier stays at 2.0 from the previous load instead of
        // going back to 1.5.
        config("fuel_multiplier=abc");
        assertEquals(2.0, CompatConfig.getFuelMultiplier());
    }

    @Test
    void itemsUsedUpUnlessRepairPackWithSettingOn() throws Exception {
        config("unlimited_blowtorch=true");
        assertEquals(0, countAfterUse(null));
        config("unlimited_blowtorch=false");
        // With the setting off, the repair pack is used up like any other item.
        assertEquals(0, countAfterUse(JSONItem.ItemComponentType.REPAIR_PACK));
    }

    @Test
    void otherPartsAndFluidsKeepTheirTexture() {
        assertArrayEquals(new String[] {"body.png", "body.png"}, drawnAndHeld("diesel", "body"));
        // A part not named fuel_lava, or a water vehicle in place of diesel, is drawn with and
        // keeps its own texture.
        assertArrayEquals(new String[] {"fuel_lava.png", "fuel_lava.png"}, drawnAndHeld("water", "fuel_lava"));
    }

    private static void config(String text) throws Exception {
        Files.writeString(CONFIG, text);
        CompatConfig.load();
    }

    /**
     * Uses a one-item stack once and returns what is left, 0 for used up and 1 for kept. A null
     * type stands for an item that is not a repair pack.
     */
    private static int countAfterUse(JSONItem.ItemComponentType type) {
        JSONItem definition = new JSONItem();
        definition.item.type = type;
        return new BuilderItem(definition).finishUsingItem(new ItemStack(1), null, null).getCount();
    }

    /**
     * Renders a part named partName with texture partName.png on a vehicle whose tank holds fluid.
     * Returns the texture it was drawn with and the one it holds afterwards.
     */
    private static String[] drawnAndHeld(String fluid, String partName) {
        RenderableData part = new RenderableData(partName, partName + ".png");
        new RenderableModelObject(part).render(new AEntityVehicleE_Powered(fluid), new TransformationMatrix(), false, 0);
        return new String[] {part.drawnWith, part.texture};
    }
}
