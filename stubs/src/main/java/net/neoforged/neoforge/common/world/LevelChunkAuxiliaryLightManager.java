// Stand-in for NeoForge's per-chunk auxiliary light store (see README): a map of positions to light levels 0-15.
package net.neoforged.neoforge.common.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.BlockPos;

public class LevelChunkAuxiliaryLightManager implements AuxiliaryLightManager {
    private final Map<BlockPos, Integer> lights = new ConcurrentHashMap<>();

    @Override
    public void setLightAt(BlockPos pos, int value) {
        int clamped = Math.max(0, Math.min(15, value));
        if (clamped == 0) {
            lights.remove(pos.immutable());
        } else {
            lights.put(pos.immutable(), clamped);
        }
    }

    @Override
    public int getLightAt(BlockPos pos) {
        return lights.getOrDefault(pos, 0);
    }
}
