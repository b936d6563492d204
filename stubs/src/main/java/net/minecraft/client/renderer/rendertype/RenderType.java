// Stand-in for the game's render type (see README): a name plus an optional texture, compared by value.
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.Objects;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

public class RenderType {
    private final String name;
    private final @Nullable Identifier texture;

    public RenderType(String name, RenderPipeline pipeline, @Nullable Identifier texture) {
        // The pipeline argument is dropped here, while the game's render type keeps it and draws
        // with it.
        this.name = name;
        this.texture = texture;
    }

    public String name() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return "RenderType[" + name + (texture == null ? "" : ", " + texture) + "]";
    }
}
