// Stand-in for NeoForge's AuxiliaryLightManager (see README): extra block light values set by block entities.
package net.neoforged.neoforge.common.world;

import net.minecraft.core.BlockPos;

public interface AuxiliaryLightManager {
    void setLightAt(BlockPos pos, int value);

    int getLightAt(BlockPos pos);
}
