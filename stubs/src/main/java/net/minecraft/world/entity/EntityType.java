// Stand-in for the game's EntityType (see README): a kind of entity with its size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F, 0.25F);

    private final String name;
    private final float width;
    private final float height;

    /**
     * Only a name and size here; the game's types also carry a factory and category.
     */
    public EntityType(String name, float width, float height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        return "entity.minecraft." + name;
    }

    @Override
    public String toString() {
        return name;
    }
}
