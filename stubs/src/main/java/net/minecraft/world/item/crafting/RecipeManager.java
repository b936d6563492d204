// Stand-in for Minecraft's RecipeManager (see README): recipes loaded from data/<ns>/recipe/*.json on the classpath, plus any added by code.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();
    private boolean loaded;

    /** Every recipe, loading the classpath's recipe files on first use. */
    public synchronized Collection<RecipeHolder<?>> getRecipes() {
        ensureLoaded();
        return List.copyOf(recipes.values());
    }

    @SuppressWarnings("unchecked")
    public synchronized <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(
            RecipeType<T> type, I input, Level level) {
        ensureLoaded();
        if (input.isEmpty()) {
            return Optional.empty();
        }
        for (RecipeHolder<?> holder : recipes.values()) {
            // Lookup is a linear scan in which the first match in map order wins, so files read
            // earlier take precedence, and a replaced id keeps the position of its first entry.
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }

    /** Adds (or replaces) a recipe; tests use this for vanilla recipes. */
    public synchronized <T extends Recipe<?>> RecipeHolder<T> add(Identifier id, T recipe) {
        ensureLoaded();
        RecipeHolder<T> holder = new RecipeHolder<>(Recipe.key(id), recipe);
        recipes.put(holder.id(), holder);
        return holder;
    }

    /** Parses one recipe JSON through the serializer named by its "type" field. */
    public static RecipeHolder<?> fromJson(Identifier id, JsonElement json) {
        JsonObject object = json.getAsJsonObject();
        Identifier type = Identifier.parse(object.get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(type);
        if (serializer == null) {
            throw new IllegalArgumentException("Unknown recipe serializer " + type + " in " + id);
        }
        Recipe<?> recipe = serializer.codec().codec().parse(JsonOps.INSTANCE, object)
                .getOrThrow(msg -> new IllegalArgumentException("Bad recipe " + id + ": " + msg));
        return new RecipeHolder<>(Recipe.key(id), recipe);
    }

    /** Drops everything and reads the recipe files again. */
    public synchronized void reload() {
        recipes.clear();
        loaded = true;
        // Vanilla items and serializers must be registered before any file is read.
        Object bootstrap = List.of(Items.AIR, RecipeSerializer.SHAPED_RECIPE);
        try {
            Enumeration<URL> roots = RecipeManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                scan(roots.nextElement());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void ensureLoaded() {
        if (!loaded) {
            reload();
        }
    }

    private void scan(URL root) throws IOException {
        if ("jar".equals(root.getProtocol())) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                Identifier id = recipeId(entry.getName());
                if (id != null) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(id, in);
                    }
                }
            }
        } else if ("file".equals(root.getProtocol())) {
            Path base;
            try {
                base = Paths.get(root.toURI()).getParent();
            } catch (URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(base.resolve("data"))) {
                for (Path file : files.sorted().toList()) {
                    Identifier id = recipeId(base.relativize(file).toString().replace('\\', '/'));
                    if (id != null) {
                        try (InputStream in = Files.newInputStream(file)) {
                            read(id, in);
                        }
                    }
                }
            }
        }
    }

    /** data/<ns>/recipe/<path>.json to ns:path, else null. */
    private static Identifier recipeId(String name) {
        String[] parts = name.split("/", 4);
        if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("recipe") || !name.endsWith(".json")) {
            return null;
        }
        return Identifier.tryBuild(parts[1], parts[3].substring(0, parts[3].length() - ".json".length()));
    }

    private void read(Identifier id, InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            RecipeHolder<?> holder = fromJson(id, JsonParser.parseReader(reader));
            recipes.put(holder.id(), holder);
        } catch (RuntimeException e) {
            // As the game does: a broken recipe file is reported and skipped.
            System.err.println("[RecipeManager] Skipping recipe " + id + ": " + e.getMessage());
        }
    }
}
