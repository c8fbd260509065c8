// Stand-in for the game's mod launch: the system class loader. Classes in class-path directories it defines
// itself, through the Mixin transformer; jars and this package go to the parent.
package stubs.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class LaunchClassLoader extends ClassLoader {

    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    private IMixinTransformer transformer;

    public LaunchClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            URL url = getParent().getResource(name.replace('.', '/') + ".class");
            if (loaded != null || url == null || !url.getProtocol().equals("file") || name.startsWith("stubs.launch.")) {
                return loaded != null ? loaded : super.loadClass(name, resolve);
            }
            try (InputStream in = url.openStream()) {
                byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
                // The resolve flag is ignored for classes defined here, unlike
                // ClassLoader.loadClass, which links the class when resolve is true.
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    /** Boots Mixin once, with the mixin configs that neoforge.mods.toml names. */
    private IMixinTransformer transformer() throws IOException {
        if (transformer == null) {
            MixinBootstrap.init();
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            try (InputStream toml = getResourceAsStream("META-INF/neoforge.mods.toml")) {
                MIXIN_CONFIG.matcher(new String(toml.readAllBytes(), StandardCharsets.UTF_8)).results()
                    .forEach(config -> Mixins.addConfiguration(config.group(1)));
            }
            transformer = ((LaunchMixinService) MixinService.getService()).createTransformer();
        }
        return transformer;
    }
}
