// Stand-in for NeoForge's Capabilities (see README): the fluid item capability; buckets and potions provide it.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.PotionItem;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

public final class Capabilities {
    private Capabilities() {}

    public static final class Fluid {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static final ItemCapability<ResourceHandler<FluidResource>, ItemAccess> ITEM = ItemCapability.create(
                Identifier.fromNamespaceAndPath("neoforge", "fluid_handler"), (Class) ResourceHandler.class, ItemAccess.class);

        static {
            // The provider is registered when this class loads, matching items by class or by the
            // ending of their registry path, whereas NeoForge registers item capability providers
            // through RegisterCapabilitiesEvent.
            ITEM.registerProvider((stack, access) -> {
                Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
                String path = id == null ? "" : id.getPath();
                if (stack.getItem() instanceof PotionItem || path.endsWith("potion")) {
                    return ResourceHandler.single(new FluidResource(Identifier.withDefaultNamespace("water")), 250);
                }
                if (stack.getItem() instanceof BucketItem || path.endsWith("bucket")) {
                    String fluid = path.equals("bucket") ? "empty" : path.substring(0, Math.max(0, path.length() - "_bucket".length()));
                    return ResourceHandler.single(new FluidResource(Identifier.withDefaultNamespace(fluid)),
                            path.equals("bucket") ? 0 : 1000);
                }
                return null;
            });
        }

        private Fluid() {}
    }
}
