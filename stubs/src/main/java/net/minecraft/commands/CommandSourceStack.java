// Stand-in for Minecraft's CommandSourceStack (see README): a command source that records the feedback sent to it.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final String textName;
    /** Every message sent to this source, in order (success, failure and system messages alike). */
    public final List<Component> messages = new ArrayList<>();
    /** Only the failures. */
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(String textName) {
        this.textName = textName;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        messages.add(message.get());
    }

    public void sendFailure(Component message) {
        messages.add(message);
        failures.add(message);
    }
}
