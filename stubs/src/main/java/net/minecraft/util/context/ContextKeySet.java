// Stand-in for the game's ContextKeySet (see README): the required and allowed keys of a context.
package net.minecraft.util.context;

import java.util.Set;

public final class ContextKeySet {
    private final Set<ContextKey<?>> required;
    private final Set<ContextKey<?>> allowed;

    public ContextKeySet(Set<ContextKey<?>> required, Set<ContextKey<?>> allowed) {
        this.required = Set.copyOf(required);
        this.allowed = Set.copyOf(allowed);
    }
}
