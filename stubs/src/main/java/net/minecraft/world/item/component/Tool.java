// Stand-in for Minecraft's Tool component (see README): mining rules, each naming a block set (usually a tag).
package net.minecraft.world.item.component;

import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock) {
    public static final Codec<Tool> CODEC = RecordCodecBuilder.create(i -> i.group(
            Rule.CODEC.listOf().fieldOf("rules").forGetter(Tool::rules),
            Codec.FLOAT.optionalFieldOf("default_mining_speed", 1.0F).forGetter(Tool::defaultMiningSpeed),
            Codec.INT.optionalFieldOf("damage_per_block", 1).forGetter(Tool::damagePerBlock)
    ).apply(i, Tool::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, Tool> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    /** A block tag as a holder set whose members are read from the tag data when asked. */
    static HolderSet<Block> named(TagKey<Block> tag) {
        return new HolderSet.Named<>(tag, () -> BuiltInRegistries.BLOCK.getTagOrEmpty(tag).contents());
    }

    public record Rule(HolderSet<Block> blocks, Optional<Float> speed, Optional<Boolean> correctForDrops) {
        /**
         * Rule blocks are coded only as a tag here, and encoding a set that is not a tag throws;
         * Minecraft's block-list codec also takes a single id or a list of ids.
         */
        public static final Codec<Rule> CODEC = RecordCodecBuilder.create(i -> i.group(
                TagKey.hashedCodec(Registries.BLOCK).xmap(Tool::named, Rule::tagOf).fieldOf("blocks").forGetter(Rule::blocks),
                Codec.FLOAT.optionalFieldOf("speed").forGetter(Rule::speed),
                Codec.BOOL.optionalFieldOf("correct_for_drops").forGetter(Rule::correctForDrops)
        ).apply(i, Rule::new));

        private static TagKey<Block> tagOf(HolderSet<Block> blocks) {
            return blocks.unwrapKey().orElseThrow(() -> new IllegalStateException("Only tag rules are encoded"));
        }

        public static Rule minesAndDrops(TagKey<Block> tag, float speed) {
            return new Rule(named(tag), Optional.of(speed), Optional.of(true));
        }

        public static Rule overrideSpeed(TagKey<Block> tag, float speed) {
            return new Rule(named(tag), Optional.of(speed), Optional.empty());
        }
    }
}
