// Stand-in for Minecraft's Items (see README): the vanilla items the mod and its tests use, registered under minecraft ids.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Unit;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.CookingFuel;
import net.minecraft.world.item.component.DamageResistant;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air is a plain Item here, while Minecraft registers it from the air block with a class of
     * its own.
     */
    public static final Item AIR = item("air");
    // blocks
    public static final Item STONE = block(Blocks.STONE);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item SAND = block(Blocks.SAND);
    public static final Item GRAVEL = block(Blocks.GRAVEL);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG, fuel(300));
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS, fuel(300));
    public static final Item OAK_LEAVES = block(Blocks.OAK_LEAVES);
    public static final Item COBWEB = block(Blocks.COBWEB);
    public static final Item IRON_ORE = block(Blocks.IRON_ORE);
    public static final Item GLOWSTONE = block(Blocks.GLOWSTONE);
    public static final Item CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE, fuel(300));
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item CHEST = block(Blocks.CHEST, fuel(300));
    public static final Item TORCH = block(Blocks.TORCH);
    public static final Item LANTERN = block(Blocks.LANTERN);
    public static final Item SOUL_LANTERN = block(Blocks.SOUL_LANTERN);
    // materials
    public static final Item STICK = item("stick", fuel(100));
    public static final Item COAL = item("coal", fuel(1600));
    public static final Item CHARCOAL = item("charcoal", fuel(1600));
    public static final Item RAW_IRON = item("raw_iron");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item DIAMOND = item("diamond");
    public static final Item NETHERITE_INGOT = item("netherite_ingot", fireproof());
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = item("netherite_upgrade_smithing_template");
    public static final Item LEATHER = item("leather");
    // tools and weapons
    public static final Item IRON_SWORD = sword("iron", new Item.Properties());
    public static final Item IRON_SHOVEL = tool("iron_shovel", BlockTags.MINEABLE_WITH_SHOVEL, 6.0F, new Item.Properties());
    public static final Item IRON_PICKAXE = tool("iron_pickaxe", BlockTags.MINEABLE_WITH_PICKAXE, 6.0F, new Item.Properties());
    public static final Item IRON_AXE = tool("iron_axe", BlockTags.MINEABLE_WITH_AXE, 6.0F, new Item.Properties());
    public static final Item IRON_HOE = tool("iron_hoe", BlockTags.MINEABLE_WITH_HOE, 6.0F, new Item.Properties());
    public static final Item DIAMOND_SWORD = sword("diamond", new Item.Properties());
    public static final Item DIAMOND_SHOVEL = tool("diamond_shovel", BlockTags.MINEABLE_WITH_SHOVEL, 8.0F, new Item.Properties());
    public static final Item DIAMOND_PICKAXE = tool("diamond_pickaxe", BlockTags.MINEABLE_WITH_PICKAXE, 8.0F, new Item.Properties());
    public static final Item DIAMOND_AXE = tool("diamond_axe", BlockTags.MINEABLE_WITH_AXE, 8.0F, new Item.Properties());
    public static final Item DIAMOND_HOE = tool("diamond_hoe", BlockTags.MINEABLE_WITH_HOE, 8.0F, new Item.Properties());
    public static final Item NETHERITE_SWORD = sword("netherite", fireproof());
    public static final Item NETHERITE_SHOVEL = tool("netherite_shovel", BlockTags.MINEABLE_WITH_SHOVEL, 9.0F, fireproof());
    public static final Item NETHERITE_PICKAXE = tool("netherite_pickaxe", BlockTags.MINEABLE_WITH_PICKAXE, 9.0F, fireproof());
    public static final Item NETHERITE_AXE = tool("netherite_axe", BlockTags.MINEABLE_WITH_AXE, 9.0F, fireproof());
    public static final Item NETHERITE_HOE = tool("netherite_hoe", BlockTags.MINEABLE_WITH_HOE, 9.0F, fireproof());
    /**
     * Unlike Minecraft's shears, these have no durability and no tool rules.
     */
    public static final Item SHEARS = register("shears", ShearsItem::new, new Item.Properties().stacksTo(1));
    /**
     * The bow, crossbow and trident get no durability here, unlike Minecraft's.
     */
    public static final Item BOW = register("bow", BowItem::new, new Item.Properties().stacksTo(1).component(DataComponents.COOKING_FUEL, CookingFuel.ofTicks(300)));
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new, new Item.Properties().stacksTo(1).component(DataComponents.COOKING_FUEL, CookingFuel.ofTicks(300)));
    public static final Item TRIDENT = register("trident", TridentItem::new, new Item.Properties().stacksTo(1));
    public static final Item ARROW = register("arrow", ArrowItem::new, new Item.Properties());
    /**
     * Spectral and tipped arrows share the plain arrow class here, while Minecraft gives each its
     * own subclass.
     */
    public static final Item SPECTRAL_ARROW = register("spectral_arrow", ArrowItem::new, new Item.Properties());
    public static final Item TIPPED_ARROW = register("tipped_arrow", ArrowItem::new, new Item.Properties());
    public static final Item FIREWORK_ROCKET = item("firework_rocket");
    /**
     * Minecraft's elytra also has durability and is equipped on the chest; here it only carries
     * the glider marker.
     */
    public static final Item ELYTRA = item("elytra", new Item.Properties().stacksTo(1).component(DataComponents.GLIDER, Unit.INSTANCE));
    // containers and drinks
    public static final Item BOWL = item("bowl", fuel(100));
    /**
     * A plain Item here, unlike Minecraft's bottle class.
     */
    public static final Item GLASS_BOTTLE = item("glass_bottle");
    public static final Item POTION = register("potion", PotionItem::new, new Item.Properties().stacksTo(1).craftRemainder(GLASS_BOTTLE));
    public static final Item HONEY_BOTTLE = item("honey_bottle", new Item.Properties().stacksTo(16).craftRemainder(GLASS_BOTTLE)
            .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.1F).build()).useAnimation(ItemUseAnimation.DRINK));
    public static final Item BUCKET = register("bucket", BucketItem::new, new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", BucketItem::new, new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item LAVA_BUCKET = register("lava_bucket", BucketItem::new, fuel(20000).stacksTo(1).craftRemainder(BUCKET));
    public static final Item MILK_BUCKET = item("milk_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET).useAnimation(ItemUseAnimation.DRINK));
    // food
    public static final Item APPLE = food("apple", 4, 0.3F);
    public static final Item BREAD = food("bread", 5, 0.6F);
    public static final Item BEEF = food("beef", 3, 0.3F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item CARROT = food("carrot", 3, 0.6F);
    public static final Item GOLDEN_CARROT = food("golden_carrot", 6, 1.2F);
    public static final Item BAKED_POTATO = food("baked_potato", 5, 0.6F);
    public static final Item MUSHROOM_STEW = item("mushroom_stew", new Item.Properties().stacksTo(1).craftRemainder(BOWL)
            .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).build()));

    private Items() {
    }

    private static Item.Properties fuel(int ticks) {
        return new Item.Properties().component(DataComponents.COOKING_FUEL, CookingFuel.ofTicks(ticks));
    }

    private static Item.Properties fireproof() {
        return new Item.Properties().component(DataComponents.DAMAGE_RESISTANT, new DamageResistant(DamageTypeTags.IS_FIRE));
    }

    private static Item food(String name, int nutrition, float saturationModifier) {
        return item(name, new Item.Properties().food(new FoodProperties.Builder()
                .nutrition(nutrition).saturationModifier(saturationModifier).build()));
    }

    private static Item tool(String name, TagKey<Block> mineable, float speed, Item.Properties properties) {
        return item(name, properties.stacksTo(1).component(DataComponents.TOOL,
                new Tool(List.of(Tool.Rule.minesAndDrops(mineable, speed)), 1.0F, 1)));
    }

    private static Item sword(String tier, Item.Properties properties) {
        return item(tier + "_sword", properties.stacksTo(1).component(DataComponents.TOOL,
                new Tool(List.of(Tool.Rule.overrideSpeed(BlockTags.SWORD_EFFICIENT, 1.5F)), 1.0F, 2)));
    }

    private static Item item(String name) {
        return item(name, new Item.Properties());
    }

    private static Item item(String name, Item.Properties properties) {
        return register(name, Item::new, properties);
    }

    private static Item block(Block block) {
        return block(block, new Item.Properties());
    }

    private static Item block(Block block, Item.Properties properties) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        return register(id.getPath(), p -> new BlockItem(block, p), properties.useBlockDescriptionPrefix());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
