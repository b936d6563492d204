// Stand-in for the loader's Mixin bootstrap (see README): a java agent applying the mods' mixin configs.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.Set;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final List<String> LIBRARY_PREFIXES = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/", "com/google/", "org/junit/", "org/opentest4j/", "org/apiguardian/",
            "org/apache/", "io/netty/", "org/slf4j/", "org/joml/", "com/electronwill/", "net/neoforged/bus/",
            "net/jodah/", "org/jetbrains/", "org/intellij/", "kotlin/");
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);
    private static volatile IMixinTransformer transformer;

    private MixinAgent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        if (System.getProperty("log4j2.loggerContextFactory") == null) {
            // Mixin logs through log4j-api; without a log4j core its simple logger is the quiet choice.
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        }
        MixinBootstrap.init();
        // Both sides live in one JVM, so the "client" mixins of every config apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (ModsToml toml : ModsToml.readAll(ClassLoader.getSystemClassLoader())) {
            toml.mixinConfigs().forEach(Mixins::addConfiguration);
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        transformer = StandInMixinService.transformerFactory.createTransformer();
        // Classes loaded before this transformer is added never get their mixins, because the
        // agent does not retransform them and skips redefinitions.
        instrumentation.addTransformer(new Transformer());
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot move Mixin to phase " + phase, e);
        }
    }

    private static boolean candidate(String name) {
        if (name.startsWith("net/minecraft/")) {
            return true;
        }
        for (String prefix : LIBRARY_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                byte[] bytes) {
            if (name == null || loader == null || redefined != null || TRANSFORMING.get() || !candidate(name)) {
                return null;
            }
            boolean targeted = name.startsWith("net/minecraft/") || isTarget(name);
            if (!targeted) {
                return null;
            }
            TRANSFORMING.set(true);
            try {
                String dotted = name.replace('/', '.');
                byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                if (out != null && out != bytes) {
                    return out;
                }
                return null;
            } catch (Throwable t) {
                System.err.println("[MixinAgent] failed to transform " + name + ": " + t);
                t.printStackTrace();
                throw t;
            } finally {
                TRANSFORMING.set(false);
            }
        }

        private static boolean isTarget(String name) {
            String dotted = name.replace('/', '.');
            for (Config config : Mixins.getConfigs()) {
                Set<String> targets = config.getConfig().getTargets();
                if (targets.contains(dotted) || targets.contains(name)) {
                    return true;
                }
            }
            return false;
        }
    }
}
