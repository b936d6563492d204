/*
 * Applies a client's button action on the server. handle switches on the action and either
 * delegates to another handler or calls a private helper that edits the equipped rucksack's
 * settings. Each helper first fetches the equipped inventory and returns silently when there is
 * none. It then stores the value returned by a with or toggle method through setSettings, and,
 * apart from workbench selection, reports the new state in chat.
 */
package com.caltaro.simplyrucksacks.network;

import com.caltaro.simplyrucksacks.data.RucksackModule;
import com.caltaro.simplyrucksacks.data.ToolKind;
import com.caltaro.simplyrucksacks.integration.RucksackTentHandler;
import com.caltaro.simplyrucksacks.inventory.RucksackInventory;
import com.caltaro.simplyrucksacks.inventory.RucksackMenuOpener;
import com.caltaro.simplyrucksacks.server.QuickEatHandler;
import com.caltaro.simplyrucksacks.server.ToolSwapHandler;
import com.caltaro.simplyrucksacks.util.RucksackMessages;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server-side handling of {@link RucksackActionPayload} button presses (open, quick-eat,
 * setting toggles, workbench selection).
 */
public final class ModNetworking {

  private ModNetworking() {}

  /**
   * Every Action constant has a branch here. The payload's arg is read only by SELECT_WORKBENCH,
   * SELECT_TOOL and TOGGLE_TOOL_LOCK.
   */
  public static void handle(ServerPlayer player, RucksackActionPayload payload) {
    switch (payload.action()) {
      case OPEN -> RucksackMenuOpener.openEquipped(player);
      case TENT_TOGGLE -> RucksackTentHandler.toggle(player);
      case QUICK_EAT -> QuickEatHandler.quickEat(player, false);
      case TOGGLE_AUTO_SWAP -> toggleAutoSwap(player);
      case TOGGLE_AUTO_FEED -> toggleAutoFeed(player);
      case CYCLE_SWAP_SCOPE -> cycleSwapScope(player);
      case TOGGLE_SHOW_TOOLS -> toggleShowTools(player);
      case SELECT_WORKBENCH -> selectWorkbench(player, payload.arg());
      case SELECT_TOOL -> ToolSwapHandler.selectTool(player, payload.arg());
      case TOGGLE_TOOL_LOCK -> toggleToolLock(player, payload.arg());
    }
  }

  private static void toggleAutoSwap(ServerPlayer player) {
    var inventory = RucksackInventory.equipped(player);
    if (inventory == null) {
      return;
    }
    // Auto-swap can be toggled only while the smart swap chip module is installed; otherwise the
    // setting stays unchanged and the player is warned.
    if (!inventory.hasModule(RucksackModule.SMART_SWAP_CHIP)) {
      RucksackMessages.warn(player, "message.simplyrucksacks.no_swap_chip");
      return;
    }
    // The flipped value is computed once and used for both the write and the message, so the chat
    // text matches the stored state.
    boolean enabled = !inventory.settings().autoSwap();
    inventory.setSettings(inventory.settings().withAutoSwap(enabled));
    RucksackMessages.info(player, enabled
        ? "message.simplyrucksacks.autoswap_on"
        : "message.simplyrucksacks.autoswap_off");
  }

  /** Toggles the lock on the tool at the given rack index and names the tool in chat. */
  private static void toggleToolLock(ServerPlayer player, int rackIndex) {
    var inventory = RucksackInventory.equipped(player);
    // Indices outside 0 to TOOL_COUNT minus 1 are rejected before toggleToolLock and
    // ToolKind.byRackIndex see them, since the index arrives straight from the client.
    if (inventory == null || rackIndex < 0 || rackIndex >= RucksackInventory.TOOL_COUNT) {
      return;
    }
    inventory.setSettings(inventory.settings().toggleToolLock(rackIndex));
    // The lock state is read back after the write to pick the message; for example, toggling an
    // unlocked index reports tool_locked.
    RucksackMessages.info(player, inventory.settings().isToolLocked(rackIndex)
        ? "message.simplyrucksacks.tool_locked"
        : "message.simplyrucksacks.tool_unlocked",
        Component.translatable(ToolKind.byRackIndex(rackIndex).translationKey()));
  }

  /** Persists whichever craft panel is currently selected. */
  private static void selectWorkbench(ServerPlayer player, int workbench) {
    var inventory = RucksackInventory.equipped(player);
    if (inventory == null) {
      return;
    }
    // The client's value goes to withWorkbench as received, and no chat message follows.
    inventory.setSettings(inventory.settings().withWorkbench(workbench));
  }

  private static void toggleShowTools(ServerPlayer player) {
    var inventory = RucksackInventory.equipped(player);
    if (inventory == null) {
      return;
    }
    boolean shown = !inventory.settings().showTools();
    inventory.setSettings(inventory.settings().withShowTools(shown));
    RucksackMessages.info(player, shown
        ? "message.simplyrucksacks.tools_shown"
        : "message.simplyrucksacks.tools_hidden");
  }

  /** Advances the swap scope to the next one and reports it in chat. */
  private static void cycleSwapScope(ServerPlayer player) {
    var inventory = RucksackInventory.equipped(player);
    if (inventory == null) {
      return;
    }
    // The next scope is kept in a local so that the message names exactly the scope just stored.
    var next = inventory.settings().withNextScope();
    inventory.setSettings(next);
    RucksackMessages.info(player, "message.simplyrucksacks.swap_scope",
        Component.translatable(next.scope().translationKey()));
  }

  private static void toggleAutoFeed(ServerPlayer player) {
    var inventory = RucksackInventory.equipped(player);
    if (inventory == null) {
      return;
    }
    boolean enabled = !inventory.settings().autoFeed();
    inventory.setSettings(inventory.settings().withAutoFeed(enabled));
    RucksackMessages.info(player, enabled
        ? "message.simplyrucksacks.autofeed_on"
        : "message.simplyrucksacks.autofeed_off");
  }
}
