// Stand-in of Forge 47 (not the real game): loads the mod like FML (mods.toml, @Mod, @Mod.EventBusSubscriber).
package standin;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public final class ModLoader {
    private ModLoader() {}

    /** The mod's id from META-INF/mods.toml, null before loading. */
    public static String modId;

    /** Once per JVM: the mod, its subscribers, registration, client setup. */
    public static void load() {
        if (modId != null) return;
        try {
            URL toml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
            List<Config> mods = TomlFormat.instance().createParser().parse(toml).get("mods");
            // Only the first mods entry is read and constructed, while FML loads every mod listed
            // in mods.toml.
            modId = mods.get(0).get("modId");
            construct(scan());
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed: " + e, e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge order: blocks, items, the rest.
        List<IForgeRegistry<?>> order = new ArrayList<>(List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
                ForgeRegistries.MENU_TYPES, ForgeRegistries.ENCHANTMENTS));
        order.addAll(RegistryManager.ACTIVE.registries());
        for (IForgeRegistry<?> r : order) modBus.post(new RegisterEvent(r));
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterGuiOverlaysEvent());
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        // Work queued with enqueueWork runs here at once on the calling thread, whereas FML runs
        // it later on the main thread once every mod's setup handler has finished.
        setup.runWork();
    }

    private static void construct(List<Class<?>> classes) throws Exception {
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for mod " + modId));
        modClass.getConstructor().newInstance();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null && (s.modid().isEmpty() || s.modid().equals(modId)) && List.of(s.value()).contains(Dist.CLIENT)) {
                (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus()
                        : MinecraftForge.EVENT_BUS).register(c);
            }
        }
    }

    /** The loadable classes of the class-path directories (not the dependency jars). */
    private static List<Class<?>> scan() throws Exception {
        ClassLoader cl = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        // Only class-path directories with the file protocol are walked, so classes inside jars
        // are never found, unlike FML, which scans the mod's file whether it is a jar or a folder.
        for (URL root : Collections.list(cl.getResources(""))) {
            if (!root.getProtocol().equals("file")) continue;
            Path dir = Path.of(root.toURI());
            List<String> names;
            try (Stream<Path> walk = Files.walk(dir)) {
                names = walk.map(p -> dir.relativize(p).toString()).filter(n -> n.endsWith(".class")).sorted().toList();
            }
            for (String n : names) {
                try {
                    classes.add(Class.forName(n.substring(0, n.length() - 6).replace(File.separatorChar, '.'), false, cl));
                } catch (ClassNotFoundException | LinkageError skipped) {
                }
            }
        }
        return classes;
    }
}
