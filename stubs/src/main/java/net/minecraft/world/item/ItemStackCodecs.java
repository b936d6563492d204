// Stand-in for part of Minecraft's ItemStack (see README): its JSON/NBT codec, byte-buffer codec and tag check.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

final class ItemStackCodecs {
    private ItemStackCodecs() {
    }

    static boolean inTag(Item item, TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.wrapAsHolder(item).is(tag);
    }

    /** {"id": "ns:path", "count": n, "components": {"ns:type": value, "!ns:removed": {}}}. */
    static Codec<ItemStack> codec(boolean optional) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(ItemStack stack, DynamicOps<T> ops, T prefix) {
                if (stack.isEmpty()) {
                    return optional ? DataResult.success(ops.emptyMap()) : DataResult.error(() -> "Empty ItemStack not allowed");
                }
                Map<String, T> map = new LinkedHashMap<>();
                map.put("id", ops.createString(String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()))));
                map.put("count", ops.createInt(stack.getCount()));
                Map<String, T> components = new LinkedHashMap<>();
                for (Map.Entry<DataComponentType<?>, Object> e : stack.effectivePatch().entrySet()) {
                    Identifier id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
                    if (e.getValue() == ItemStack.REMOVED) {
                        components.put("!" + id, ops.emptyMap());
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    Codec<Object> codec = (Codec<Object>) e.getKey().codec();
                    if (codec == null) {
                        continue;
                    }
                    DataResult<T> value = codec.encodeStart(ops, e.getValue());
                    if (value.isError()) {
                        return DataResult.error(() -> "Component " + id + ": " + value.errorMessage());
                    }
                    components.put(id.toString(), value.getOrThrow());
                }
                if (!components.isEmpty()) {
                    map.put("components", ops.createMap(components));
                }
                return DataResult.success(ops.createMap(map));
            }

            @Override
            public <T> DataResult<Pair<ItemStack, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Map<String, T>> read = ops.getMap(input);
                if (read.isError()) {
                    return DataResult.error(() -> "Not an item stack: " + input);
                }
                Map<String, T> map = read.getOrThrow();
                Item air = Items.AIR; // vanilla items are registered before any lookup
                T idValue = map.get("id");
                String idText = idValue == null ? null : ops.getStringValue(idValue).result().orElse(null);
                Identifier id = idText == null ? null : Identifier.tryParse(idText);
                Item item = id == null || !BuiltInRegistries.ITEM.containsKey(id) ? null : BuiltInRegistries.ITEM.getValue(id);
                if (item == null || item == air) {
                    return optional && (idText == null || item == air) ? DataResult.success(Pair.of(ItemStack.EMPTY, input))
                            : DataResult.error(() -> "Unknown item: " + idText);
                }
                int count = map.containsKey("count") ? ops.getNumberValue(map.get("count"), 1).intValue() : 1;
                ItemStack stack = new ItemStack(item, count);
                T comps = map.get("components");
                if (comps != null) {
                    // A "components" value that is not a map is read here as having no components,
                    // while Minecraft's item stack codec reports an error for it.
                    for (Map.Entry<String, T> e : ops.getMap(comps).result().orElse(Map.of()).entrySet()) {
                        boolean removed = e.getKey().startsWith("!");
                        Identifier typeId = Identifier.tryParse(removed ? e.getKey().substring(1) : e.getKey());
                        DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(typeId);
                        if (type == null) {
                            return DataResult.error(() -> "Unknown component: " + e.getKey());
                        }
                        if (removed) {
                            stack.remove(type);
                            continue;
                        }
                        Codec<?> codec = type.codec();
                        if (codec == null) {
                            continue;
                        }
                        DataResult<?> value = codec.parse(ops, e.getValue());
                        if (value.isError()) {
                            return DataResult.error(() -> "Component " + typeId + ": " + value.errorMessage());
                        }
                        stack.patch.put(type, value.getOrThrow());
                    }
                }
                return DataResult.success(Pair.of(stack, input));
            }
        };
    }

    /** Count (0 = empty), item id, then the synced component patch: added entries, then removed ones. */
    static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            FriendlyByteBuf.writeVarInt(buf, 0);
            return;
        }
        FriendlyByteBuf.writeVarInt(buf, stack.getCount());
        FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.ITEM.getId(stack.getItem()));
        List<Map.Entry<DataComponentType<?>, Object>> added = new ArrayList<>();
        List<DataComponentType<?>> removed = new ArrayList<>();
        for (Map.Entry<DataComponentType<?>, Object> e : stack.effectivePatch().entrySet()) {
            if (e.getValue() == ItemStack.REMOVED) {
                removed.add(e.getKey());
            } else if (e.getKey().streamCodec() != null) {
                added.add(e);
            }
        }
        FriendlyByteBuf.writeVarInt(buf, added.size());
        FriendlyByteBuf.writeVarInt(buf, removed.size());
        for (Map.Entry<DataComponentType<?>, Object> e : added) {
            FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(e.getKey()));
            @SuppressWarnings("unchecked")
            StreamCodec<? super RegistryFriendlyByteBuf, Object> codec =
                    (StreamCodec<? super RegistryFriendlyByteBuf, Object>) e.getKey().streamCodec();
            codec.encode(buf, e.getValue());
        }
        for (DataComponentType<?> type : removed) {
            FriendlyByteBuf.writeVarInt(buf, BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
        }
    }

    static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = FriendlyByteBuf.readVarInt(buf);
        if (count <= 0) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.byId(FriendlyByteBuf.readVarInt(buf));
        ItemStack stack = new ItemStack(item, count);
        int added = FriendlyByteBuf.readVarInt(buf);
        int removed = FriendlyByteBuf.readVarInt(buf);
        for (int i = 0; i < added; i++) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(FriendlyByteBuf.readVarInt(buf));
            stack.patch.put(type, type.streamCodec().decode(buf));
        }
        for (int i = 0; i < removed; i++) {
            stack.remove(BuiltInRegistries.DATA_COMPONENT_TYPE.byId(FriendlyByteBuf.readVarInt(buf)));
        }
        return stack;
    }
}
