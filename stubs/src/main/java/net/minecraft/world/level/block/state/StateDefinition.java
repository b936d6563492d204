// Stand-in for the game's StateDefinition (see README): all states of a block, built from its properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final List<Property<?>> properties;
    private final List<S> states;

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = List.copyOf(properties);
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        List<S> all = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S state = factory.create(owner, c);
            state.table = table;
            table.put(c, state);
            all.add(state);
        }
        this.states = List.copyOf(all);
    }

    public S any() {
        return states.get(0);
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) properties.put(p.getName(), p);
            return this;
        }

        public StateDefinition<O, S> create(Function<O, S> defaultState, Factory<O, S> factory) {
            // Unlike the game, which builds its state codec from the default-state function and
            // rejects properties with badly formed names or fewer than two values, this stub
            // ignores the function and checks nothing.
            return new StateDefinition<>(owner, new ArrayList<>(properties.values()), factory);
        }
    }
}
