// Stand-in for FML's mod file scan (see README): finds @Mod and @EventBusSubscriber classes by reading class files with ASM.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.neoforged.api.distmarker.Dist;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class ModScanner {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /** One annotated class: {@code modId} from @Mod or @EventBusSubscriber(modid). */
    record Found(String className, boolean isMod, String modId, boolean modBus, Set<Dist> dists) {
    }

    private ModScanner() {}

    /** The class path root (directory or jar) that holds a resource found at {@code url}. */
    static Path rootOf(URL url, String resource) {
        try {
            if ("jar".equals(url.getProtocol())) {
                return Paths.get(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            Path path = Paths.get(url.toURI());
            for (int i = resource.split("/").length; i > 0; i--) {
                path = path.getParent();
            }
            return path;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Directory entries of java.class.path (the fallback when no mods.toml names a root). */
    static List<Path> classPathDirectories() {
        List<Path> dirs = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path path = Paths.get(entry);
            if (!entry.isEmpty() && Files.isDirectory(path)) {
                dirs.add(path);
            }
        }
        return dirs;
    }

    static List<Found> scan(Set<Path> roots) {
        List<Found> found = new ArrayList<>();
        for (Path root : new LinkedHashSet<>(roots)) {
            try {
                if (Files.isDirectory(root)) {
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                            try (InputStream in = Files.newInputStream(file)) {
                                read(in, found);
                            }
                        }
                    }
                } else if (Files.isRegularFile(root)) {
                    try (JarFile jar = new JarFile(root.toFile())) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (entry.getName().endsWith(".class")) {
                                try (InputStream in = jar.getInputStream(entry)) {
                                    read(in, found);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    private static void read(InputStream in, List<Found> out) throws IOException {
        ClassReader reader = new ClassReader(in.readAllBytes());
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                boolean isMod = MOD.equals(descriptor);
                if (!isMod && !SUBSCRIBER.equals(descriptor)) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    String modId = "";
                    boolean modBus;
                    final Set<Dist> dists = new LinkedHashSet<>();

                    @Override
                    public void visit(String name, Object value) {
                        if ((isMod && "value".equals(name)) || (!isMod && "modid".equals(name))) {
                            modId = (String) value;
                        }
                    }

                    @Override
                    public void visitEnum(String name, String descriptor, String value) {
                        if ("bus".equals(name)) {
                            modBus = "MOD".equals(value);
                        }
                    }

                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visitEnum(String n, String d, String value) {
                                if ("value".equals(name) || "dist".equals(name)) {
                                    dists.add(Dist.valueOf(value));
                                }
                            }
                        };
                    }

                    @Override
                    public void visitEnd() {
                        Set<Dist> sides = dists.isEmpty() ? Set.of(Dist.values()) : Set.copyOf(dists);
                        out.add(new Found(className, isMod, modId, modBus, sides));
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
