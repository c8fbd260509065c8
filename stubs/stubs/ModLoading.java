// Stand-in for the game's mod loading: constructs the @Mod class with the mod bus, joins each
// @EventBusSubscriber class to the game bus, then posts RegisterPayloadHandlersEvent on the mod bus.
package stubs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoading {

    private static boolean loaded;

    /** Loads the mod whose classes sit beside META-INF/neoforge.mods.toml; once a JVM. */
    public static synchronized void load() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        IEventBus modBus = BusBuilder.builder().build();
        Path root = Path.of(ModLoading.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            ClassNode node = new ClassNode(); // read, not loaded: a mixin class must never be loaded
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                if (annotation.desc.equals(Mod.class.descriptorString())) {
                    Class.forName(node.name.replace('/', '.')).getConstructor(IEventBus.class).newInstance(modBus);
                } else if (annotation.desc.equals(EventBusSubscriber.class.descriptorString())) {
                    // The Dist list is ignored here; NeoForge skips subscribers meant for another
                    // side.
                    NeoForge.EVENT_BUS.register(Class.forName(node.name.replace('/', '.')));
                }
            }
        }
        modBus.post(new RegisterPayloadHandlersEvent());
    }
}
