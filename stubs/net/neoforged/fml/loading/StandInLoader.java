/*
 * Loads the mod without the game. It reads the mod id and Mixin config from neoforge.mods.toml on
 * the classpath and starts Mixin with this class as its service. It then installs a Java agent
 * that weaves each class from this project's own code location as it loads. Next it finds the @Mod
 * class with that id by reading class files and constructs it with a new event bus. main then runs
 * Game, which exercises the stub fuel map, item use and part rendering and prints the results.
 * load has to run before any class to be woven is loaded.
 */
package net.neoforged.fml.loading;

import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.nio.file.*;
import java.security.ProtectionDomain;
import java.util.*;
import java.util.stream.Stream;

import mcinterface1211.BuilderItem;

import minecrafttransportsimulator.baseclasses.TransformationMatrix;
import minecrafttransportsimulator.entities.instances.AEntityVehicleE_Powered;
import minecrafttransportsimulator.jsondefs.JSONItem;
import minecrafttransportsimulator.rendering.*;
import minecrafttransportsimulator.systems.ConfigSystem;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

// Stand-in for NeoForge's loader and the game: it loads the mod and plays the game's part.
public class StandInLoader extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {

    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        load();
        Game.play(args);
    }

    // Once only: Mixin starts once.
    public static void load() throws Exception {
        // Its key = "value" lines read as properties, the quotes kept.
        URL tomlUrl = StandInLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Properties toml = new Properties();
        toml.load(tomlUrl.openStream());

        MixinBootstrap.init();
        Mixins.addConfiguration(toml.getProperty("config").replace("\"", ""));
        // Only the configs of the current phase are selected, and gotoPhase is not public.
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInLoader) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();

        // Only the project's own classes: weaving a library's makes the loader define ASM twice.
        URL own = StandInLoader.class.getProtectionDomain().getCodeSource().getLocation();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (domain == null || domain.getCodeSource() == null
                        || !own.equals(domain.getCodeSource().getLocation())) return null;
                String className = name.replace('/', '.');
                return transformer.transformClassBytes(className, className, bytes);
            }
        });

        // Found by its bytes, so that no class is loaded before it can be woven.
        String modId = toml.getProperty("modId").replace("\"", "");
        Path root = Path.of(tomlUrl.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : Objects.requireNonNullElse(node.visibleAnnotations, List.<AnnotationNode>of())) {
                    if (a.desc.equals("Lnet/neoforged/fml/common/Mod;") && modId.equals(a.values.get(1))) {
                        Class.forName(node.name.replace('/', '.')).getConstructor(IEventBus.class)
                                .newInstance(BusBuilder.builder().build());
                    }
                }
            }
        }
    }

    // First touched after the transformer is in place, so the classes it loads are woven.
    static class Game {
        static void play(String[] fluids) {
            System.out.println("[loader] lava fuel: " + ConfigSystem.settings.fuel.fuels.get("lava"));

            for (var type : Arrays.asList(JSONItem.ItemComponentType.REPAIR_PACK, null)) {
                JSONItem definition = new JSONItem();
                definition.item.type = type;
                ItemStack stack = new BuilderItem(definition).finishUsingItem(new ItemStack(1), null, null);
                System.out.println("[loader] " + (type == null ? "other item" : "repair pack") + " used once: count 1 -> " + stack.getCount());
            }

            for (String fluid : fluids) {
                for (String name : List.of("fuel_lava", "body")) {
                    RenderableData part = new RenderableData(name, name + ".png");
                    new RenderableModelObject(part).render(new AEntityVehicleE_Powered(fluid),
                            new TransformationMatrix(), false, 0);
                    System.out.println("[loader] " + fluid + " vehicle, part " + name + ": drawn with "
                            + part.drawnWith + ", holds " + part.texture);
                }
            }
        }
    }

    // Mixin's host service. Its default logger drops everything, errors too.
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    public String getName() { return "StandInLoader"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }

    public URL[] getClassPath() { return new URL[0]; }
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
    public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, getClass().getClassLoader()); }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws IOException { return getClassNode(name, run, 0); }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        // ClassReader answers a missing class with an IOException.
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    // Mixin's global properties: a plain map.
    private record Key(String name) implements IPropertyKey {}

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    @SuppressWarnings("unchecked") public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }

    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }
}
