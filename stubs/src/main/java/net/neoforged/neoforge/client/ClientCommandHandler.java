// Stand-in for NeoForge's ClientCommandHandler (see README): the client command dispatcher and a way to run a command.
package net.neoforged.neoforge.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;

public final class ClientCommandHandler {
    private static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /** The source client commands run with; its messages list records their feedback. */
    public static final CommandSourceStack SOURCE = new CommandSourceStack("client");

    private ClientCommandHandler() {
    }

    public static CommandDispatcher<CommandSourceStack> getDispatcher() {
        return DISPATCHER;
    }

    /** Runs a typed client command (a leading '/' is dropped); false when no client command matched or it failed. */
    public static boolean runCommand(String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        if (DISPATCHER.findNode(input, SOURCE) == null) {
            return false;
        }
        try {
            DISPATCHER.execute(input, SOURCE);
            return true;
        } catch (CommandSyntaxException e) {
            SOURCE.sendFailure(net.minecraft.network.chat.Component.literal(e.getMessage()));
            return false;
        }
    }
}
