// Stand-in for NeoForge's ResourceHandler (see README): indexed resource slots with amounts.
package net.neoforged.neoforge.transfer;

public interface ResourceHandler<T> {
    int size();

    static <T> ResourceHandler<T> single(T resource, long amount) {
        return new ResourceHandler<>() {
            @Override
            public int size() {
                return 1;
            }

        };
    }
}
