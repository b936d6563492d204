// Stand-in for Minecraft's InventoryScreen (see README): the player's own inventory menu with its panel texture.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends AbstractRecipeBookScreen<InventoryMenu> {
    public static final Identifier INVENTORY_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/inventory.png");

    public InventoryScreen(Player player) {
        super(player.inventoryMenu, new RecipeBookComponent<>(player.inventoryMenu), player.getInventory(),
                Component.translatable("container.crafting"));
        this.titleLabelX = 97;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Only the panel texture is drawn; Minecraft's inventory screen also draws the player
        // model beside the armour slots.
        graphics.blit(RenderPipelines.GUI_TEXTURED, INVENTORY_LOCATION, leftPos, topPos, 0, 0, imageWidth, imageHeight,
                256, 256);
    }
}
