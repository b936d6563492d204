// Stand-in for the game's LootContext (see README): the context number providers resolve against.
package net.minecraft.world.level.storage.loot;

import java.util.Optional;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.context.ContextKey;

import org.jetbrains.annotations.Nullable;

public class LootContext {
    private final LootParams params;

    private LootContext(LootParams params) {
        this.params = params;
    }

    public ServerLevel getLevel() {
        return params.getLevel();
    }

    @Nullable
    public <T> T getOptionalParameter(ContextKey<T> key) {
        return params.getOptionalParameter(key);
    }

    public static class Builder {
        private final LootParams params;

        public Builder(LootParams params) {
            this.params = params;
        }

        /**
         * Ignores the random sequence, which the game uses to choose the context's random source.
         */
        public LootContext create(Optional<?> randomSequence) {
            return new LootContext(params);
        }
    }
}
