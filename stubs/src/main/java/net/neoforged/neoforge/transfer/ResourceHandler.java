// Stand-in for NeoForge's ResourceHandler (see README): indexed resource slots with amounts.
package net.neoforged.neoforge.transfer;

public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    static <T> ResourceHandler<T> single(T resource, long amount) {
        return new ResourceHandler<>() {
            @Override
            public int size() {
                return 1;
            }

            @Override
            public T getResource(int index) {
                return resource;
            }

            @Override
            public long getAmountAsLong(int index) {
                return amount;
            }
        };
    }
}
