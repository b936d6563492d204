// Stand-in for the game's component serialization (see README): text/translate/with/color/bold/italic/extra maps, or a plain string.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component c, DynamicOps<T> ops, T prefix) {
            Map<String, T> m = new LinkedHashMap<>();
            if (c.getContents() instanceof TranslatableContents t) {
                m.put("translate", ops.createString(t.getKey()));
                if (t.getFallback() != null) m.put("fallback", ops.createString(t.getFallback()));
                if (t.getArgs().length > 0) {
                    List<T> args = new ArrayList<>();
                    for (Object a : t.getArgs()) {
                        args.add(a instanceof Component ac ? encodeStart(ops, ac).getOrThrow() : ops.createString(String.valueOf(a)));
                    }
                    m.put("with", ops.createList(args.stream()));
                }
            } else {
                m.put("text", ops.createString(c.getContents().render()));
            }
            Style s = c.getStyle();
            // Colour is written as an int here; the game writes it as a name or a #RRGGBB string.
            if (s.color() != null) m.put("color", ops.createInt(s.color().value()));
            if (s.bold() != null) m.put("bold", ops.createBoolean(s.bold()));
            if (s.italic() != null) m.put("italic", ops.createBoolean(s.italic()));
            if (!c.getSiblings().isEmpty()) {
                List<T> extra = new ArrayList<>();
                for (Component sib : c.getSiblings()) extra.add(encodeStart(ops, sib).getOrThrow());
                m.put("extra", ops.createList(extra.stream()));
            }
            return DataResult.success(ops.createMap(m));
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            // A list of components is not accepted as input here, unlike the game's codec.
            DataResult<String> plain = ops.getStringValue(input);
            if (plain.isSuccess()) return DataResult.success(Pair.of(Component.literal(plain.getOrThrow()), input));
            return ops.getMap(input).flatMap(m -> {
                MutableComponent c;
                if (m.containsKey("translate")) {
                    List<Object> args = new ArrayList<>();
                    if (m.containsKey("with")) {
                        ops.getStream(m.get("with")).getOrThrow().forEach(a -> args.add(ops.getStringValue(a).result().<Object>map(x -> x).orElseGet(() -> parse(ops, a).getOrThrow())));
                    }
                    String fallback = m.containsKey("fallback") ? ops.getStringValue(m.get("fallback")).getOrThrow() : null;
                    c = MutableComponent.create(new TranslatableContents(ops.getStringValue(m.get("translate")).getOrThrow(), fallback, args.toArray()));
                } else {
                    c = MutableComponent.create(PlainTextContents.create(m.containsKey("text") ? ops.getStringValue(m.get("text")).getOrThrow() : ""));
                }
                Style s = Style.EMPTY;
                if (m.containsKey("color")) s = s.withColor(ops.getNumberValue(m.get("color")).getOrThrow().intValue());
                if (m.containsKey("bold")) s = s.withBold(ops.getBooleanValue(m.get("bold")).getOrThrow());
                if (m.containsKey("italic")) s = s.withItalic(ops.getBooleanValue(m.get("italic")).getOrThrow());
                c.setStyle(s);
                if (m.containsKey("extra")) ops.getStream(m.get("extra")).getOrThrow().forEach(e -> c.append(parse(ops, e).getOrThrow()));
                return DataResult.success(Pair.<Component, T>of(c, input));
            });
        }
    };
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    private ComponentSerialization() {
    }
}
