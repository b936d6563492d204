// Stand-in for Minecraft's ArrowItem (see README): an arrow item.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }
}
