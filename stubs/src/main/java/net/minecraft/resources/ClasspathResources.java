// Stand-in helper (see README): finds and reads data/ and assets/ files on the classpath (directories and jars).
package net.minecraft.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ClasspathResources {
    private ClasspathResources() {
    }

    public static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClasspathResources.class.getClassLoader();
    }

    /** Every resource name under dir (e.g. "data") that ends with suffix, sorted, from all classpath roots. */
    public static List<String> list(String dir, String suffix) {
        TreeSet<String> out = new TreeSet<>();
        try {
            Enumeration<URL> roots = loader().getResources(dir);
            while (roots.hasMoreElements()) scan(roots.nextElement(), dir, suffix, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.isEmpty()) continue;
            File f = new File(entry);
            if (f.isDirectory()) walk(f.toPath().resolve(dir), f.toPath(), suffix, out);
            else if (f.isFile() && entry.endsWith(".jar")) scanJar(f, dir, suffix, out);
        }
        return new ArrayList<>(out);
    }

    private static void scan(URL url, String dir, String suffix, TreeSet<String> out) throws IOException {
        if ("file".equals(url.getProtocol())) {
            try {
                Path p = Paths.get(url.toURI());
                Path root = p;
                for (String ignored : dir.split("/")) root = root.getParent();
                walk(p, root, suffix, out);
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        } else if ("jar".equals(url.getProtocol()) && url.openConnection() instanceof JarURLConnection c) {
            scanJar(new File(c.getJarFileURL().getPath()), dir, suffix, out);
        }
    }

    private static void walk(Path dir, Path root, String suffix, TreeSet<String> out) {
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            files.filter(f -> f.toString().endsWith(suffix) && Files.isRegularFile(f))
                    .forEach(f -> out.add(root.relativize(f).toString().replace(File.separatorChar, '/')));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void scanJar(File file, String dir, String suffix, TreeSet<String> out) {
        try (JarFile jar = new JarFile(file)) {
            jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(dir + "/") && n.endsWith(suffix)).forEach(out::add);
        } catch (IOException ignored) {
            // not a readable jar
        }
    }

    /** Every copy of a resource on the classpath, in classpath order. */
    public static List<URL> all(String name) {
        try {
            return Collections.list(loader().getResources(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Reader open(URL url) throws IOException {
        InputStream in = url.openStream();
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }
}
