// Stand-in for NeoForge's FluidResource (see README): a fluid named by id.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.resources.Identifier;

public record FluidResource(Identifier fluid) {
}
