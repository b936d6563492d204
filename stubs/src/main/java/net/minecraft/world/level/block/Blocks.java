// Stand-in for the game's Blocks (see README): the vanilla blocks the mod and tests use, under minecraft ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public final class Blocks {
    /**
     * Every block here but the furnace is a plain Block. So the behaviour of the game's own block
     * classes is absent: sand and gravel don't fall, leaves don't decay, and chests and crafting
     * tables can't be used. Chests also get no block entity, since only an EntityBlock is given
     * one on placement.
     */
    public static final Block AIR = register("air", Block::new, p().air().replaceable().noCollision().noLootTable());
    public static final Block STONE = register("stone", Block::new, p().mapColor(MapColor.STONE).strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, p().mapColor(MapColor.STONE).strength(2.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DEEPSLATE = register("deepslate", Block::new, p().mapColor(MapColor.STONE).strength(3.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, p().mapColor(MapColor.GRASS).strength(0.6F).sound(SoundType.GRASS));
    public static final Block DIRT = register("dirt", Block::new, p().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL));
    public static final Block SAND = register("sand", Block::new, p().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND));
    public static final Block GRAVEL = register("gravel", Block::new, p().mapColor(MapColor.STONE).strength(0.6F).sound(SoundType.GRAVEL));
    public static final Block OAK_LOG = register("oak_log", Block::new, p().mapColor(MapColor.WOOD).strength(2.0F).sound(SoundType.WOOD));
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, p().mapColor(MapColor.WOOD).strength(2.0F, 3.0F).sound(SoundType.WOOD));
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, p().mapColor(MapColor.PLANT).strength(0.2F).noOcclusion().sound(SoundType.GRASS));
    public static final Block SHORT_GRASS = register("short_grass", Block::new, p().mapColor(MapColor.PLANT).replaceable().noCollision().instabreak().sound(SoundType.GRASS));
    public static final Block GLASS = register("glass", Block::new, p().strength(0.3F).sound(SoundType.GLASS).noOcclusion());
    public static final Block WHITE_WOOL = register("white_wool", Block::new, p().strength(0.8F).sound(SoundType.WOOL));
    public static final Block COBWEB = register("cobweb", Block::new, p().noCollision().strength(4.0F).requiresCorrectToolForDrops());
    public static final Block COAL_ORE = register("coal_ore", Block::new, p().mapColor(MapColor.STONE).strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block IRON_ORE = register("iron_ore", Block::new, p().mapColor(MapColor.STONE).strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block DIAMOND_ORE = register("diamond_ore", Block::new, p().mapColor(MapColor.STONE).strength(3.0F, 3.0F).requiresCorrectToolForDrops());
    public static final Block OBSIDIAN = register("obsidian", Block::new, p().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block IRON_BLOCK = register("iron_block", Block::new, p().mapColor(MapColor.METAL).strength(5.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops());
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, p().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD));
    public static final Block FURNACE = register("furnace", FurnaceBlock::new, p().mapColor(MapColor.STONE).strength(3.5F).requiresCorrectToolForDrops()
            .lightLevel(state -> state.getValue(BlockStateProperties.LIT) ? 13 : 0));
    public static final Block CHEST = register("chest", Block::new, p().mapColor(MapColor.WOOD).strength(2.5F).sound(SoundType.WOOD));
    public static final Block TORCH = register("torch", Block::new, p().noCollision().instabreak().lightLevel(state -> 14).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY));
    public static final Block LANTERN = register("lantern", Block::new, p().mapColor(MapColor.METAL).strength(3.5F).sound(SoundType.LANTERN).lightLevel(state -> 15).noOcclusion().pushReaction(PushReaction.DESTROY));
    public static final Block SOUL_LANTERN = register("soul_lantern", Block::new, p().mapColor(MapColor.METAL).strength(3.5F).sound(SoundType.LANTERN).lightLevel(state -> 10).noOcclusion().pushReaction(PushReaction.DESTROY));
    public static final Block GLOWSTONE = register("glowstone", Block::new, p().strength(0.3F).sound(SoundType.GLASS).lightLevel(state -> 15));
    public static final Block BEDROCK = register("bedrock", Block::new, p().strength(-1.0F, 3600000.0F).noLootTable());

    private Blocks() {
    }

    private static BlockBehaviour.Properties p() {
        return BlockBehaviour.Properties.of();
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory,
                                  BlockBehaviour.Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        Block block = factory.apply(properties.setId(key));
        BuiltInRegistries.BLOCK.register(key, block);
        return block;
    }
}
