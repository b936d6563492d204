// Stand-in for NeoForge's AttachmentHolder (see README): the attachment map of an entity, saved via codec, synced via stream codec.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import io.netty.buffer.Unpooled;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.jetbrains.annotations.Nullable;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_KEY = "neoforge:attachments";

    /** Finds the client copy of a server entity by UUID (set by the client side; null means none). */
    public static volatile Function<UUID, ? extends AttachmentHolder> clientEntityLookup = uuid -> null;

    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    public boolean hasData(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        T value = (T) attachments.get(type);
        if (value == null) {
            value = type.createDefault();
            attachments.put(type, value);
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        Objects.requireNonNull(data);
        T previous = (T) attachments.put(type, data);
        syncData(type);
        return previous;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T removeData(AttachmentType<T> type) {
        return (T) attachments.remove(type);
    }

    /** Sends the current value of {@code type} to the client copy of this entity, if it is synced and one exists. */
    public <T> void syncData(AttachmentType<T> type) {
        AttachmentHolder target = clientCopy();
        if (target != null && type.syncCodec() != null && attachments.containsKey(type)) {
            target.attachments.put(type, transfer(type, getData(type)));
        }
    }

    /** Sends every synced attachment to {@code target} (e.g. the client player on login). */
    public void syncAllTo(AttachmentHolder target) {
        for (AttachmentType<?> type : Map.copyOf(attachments).keySet()) {
            if (type.syncCodec() != null) {
                copyOne(type, target);
            }
        }
    }

    private <T> void copyOne(AttachmentType<T> type, AttachmentHolder target) {
        target.attachments.put(type, transfer(type, getData(type)));
    }

    private static <T> T transfer(AttachmentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        StreamCodec<RegistryFriendlyByteBuf, T> codec = (StreamCodec<RegistryFriendlyByteBuf, T>) type.syncCodec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILTIN);
        codec.encode(buf, value);
        return codec.decode(buf);
    }

    @Nullable
    private AttachmentHolder clientCopy() {
        if (this instanceof Entity entity && entity.level() != null && !entity.level().isClientSide()) {
            AttachmentHolder copy = clientEntityLookup.apply(entity.getUUID());
            return copy == this ? null : copy;
        }
        return null;
    }

    /** Copies the attachments (all, or only copyOnDeath ones after a death) from {@code other}, through their codecs. */
    public void copyAttachmentsFrom(AttachmentHolder other, boolean afterDeath) {
        for (Map.Entry<AttachmentType<?>, Object> entry : Map.copyOf(other.attachments).entrySet()) {
            if (!afterDeath || entry.getKey().copyOnDeath()) {
                attachments.put(entry.getKey(), copyValue(entry.getKey(), entry.getValue()));
                syncData(entry.getKey());
            }
        }
    }

    /** A copy made through the save codec (the same object when the type has none). */
    @SuppressWarnings("unchecked")
    private static <T> Object copyValue(AttachmentType<T> type, Object value) {
        if (type.codec() == null) {
            return value;
        }
        Codec<T> codec = type.codec().codec();
        return codec.encodeStart(JsonOps.INSTANCE, (T) value).flatMap(json -> codec.parse(JsonOps.INSTANCE, json))
                .result().orElse((T) value);
    }

    /** Writes every serializable attachment into the {@value #ATTACHMENTS_KEY} child, keyed by type id. */
    public void writeAttachments(ValueOutput output) {
        ValueOutput child = null;
        for (Map.Entry<AttachmentType<?>, Object> entry : attachments.entrySet()) {
            Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(entry.getKey());
            if (entry.getKey().codec() != null && id != null) {
                if (child == null) {
                    child = output.child(ATTACHMENTS_KEY);
                }
                writeOne(child, id.toString(), entry.getKey(), entry.getValue());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void writeOne(ValueOutput output, String key, AttachmentType<T> type, Object value) {
        output.store(key, type.codec().codec(), (T) value);
    }

    /** Reads back what {@link #writeAttachments} wrote. */
    public void readAttachments(ValueInput input) {
        input.child(ATTACHMENTS_KEY).ifPresent(child -> {
            for (AttachmentType<?> type : NeoForgeRegistries.ATTACHMENT_TYPES) {
                readOne(child, type);
            }
        });
    }

    private <T> void readOne(ValueInput input, AttachmentType<T> type) {
        Identifier id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        if (type.codec() != null && id != null) {
            input.read(id.toString(), type.codec().codec()).ifPresent(v -> attachments.put(type, v));
        }
    }
}
