// Stand-in for FML's mod loading: finds each mod by its META-INF/neoforge.mods.toml, constructs
// its @Mod class and registers its @EventBusSubscriber classes; reads the mods' config files.
// Mods are looked for in class folders (such as target/classes), not in jars.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    public static final List<ModContainer> MODS = new ArrayList<>();

    public static void loadMods(Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(url.toURI()).getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
            }
            try (Reader reader = new InputStreamReader(url.openStream())) {
                for (Config mod : new TomlParser().parse(reader).<List<Config>>get("mods")) {
                    load(mod.get("modId"), classes, dist);
                }
            }
        }
    }

    private static void load(String modId, List<Class<?>> classes, Dist dist) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, modBus);
        MODS.add(container);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) continue;
            Constructor<?> constructor = type.getConstructors()[0];
            // Any parameter type other than IEventBus or ModContainer receives the Dist, where FML
            // fails on unsupported types.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : dist).toArray());
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // An empty modid never matches here, where FML gives it the id of the mod owning the
            // class.
            if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
    }

    public static void loadConfigs(ModConfig.Type type, Path configDir) {
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                if (config.getType() == type) config.load(configDir);
            }
        }
    }
}
