package com.caltaro.simplyrucksacks.network;

import com.caltaro.simplyrucksacks.SimplyRucksacks;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Client-to-server button action ({@link CustomPacketPayload}). The extra {@code arg} rides
 * only some actions: the workbench slot to persist, or the tool rack index.
 */
public record RucksackActionPayload(Action action, int arg) implements CustomPacketPayload {

  /**
   * Sent by ordinal, so client and server must share this order; new constants belong at the end.
   */
  public enum Action {
    OPEN, TENT_TOGGLE, QUICK_EAT,
    TOGGLE_AUTO_SWAP, TOGGLE_AUTO_FEED, CYCLE_SWAP_SCOPE, TOGGLE_SHOW_TOOLS,
    SELECT_TOOL,
    // arg is the ToolKind rack index to lock or unlock.
    TOGGLE_TOOL_LOCK,
    SELECT_WORKBENCH
  }

  /**
   * Cached because values() returns a fresh array on every call.
   */
  private static final Action[] ACTIONS = Action.values();

  /** Convenience for the argument-free buttons. */
  public static RucksackActionPayload of(Action action) {
    return new RucksackActionPayload(action, 0);
  }

  public static final Identifier ID = SimplyRucksacks.id("action");

  public static final Type<RucksackActionPayload> TYPE = new Type<>(ID);

  public static final StreamCodec<RegistryFriendlyByteBuf, RucksackActionPayload> STREAM_CODEC =
      StreamCodec.of(
          (buf, payload) -> payload.write(buf),
          buf -> read(buf));

  public void write(FriendlyByteBuf buf) {
    buf.writeVarInt(action.ordinal());
    // Written even for argument-free actions, so read always consumes exactly two VarInts.
    buf.writeVarInt(arg);
  }

  public static RucksackActionPayload read(FriendlyByteBuf buf) {
    // floorMod maps any received int onto a real action instead of throwing. With ten actions, 12
    // reads as QUICK_EAT and -1 as SELECT_WORKBENCH.
    return new RucksackActionPayload(ACTIONS[Math.floorMod(buf.readVarInt(), ACTIONS.length)],
        buf.readVarInt());
  }

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
