// Stand-in for Minecraft's BucketItem (see README): a bucket, empty or holding a fluid.
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Item.Properties properties) {
        super(properties);
    }
}
