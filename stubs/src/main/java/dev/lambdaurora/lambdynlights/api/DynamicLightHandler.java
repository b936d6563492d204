// Stand-in for the dynamic-lights mod's DynamicLightHandler (see README): the light level an entity gives off.
package dev.lambdaurora.lambdynlights.api;

@FunctionalInterface
public interface DynamicLightHandler<T> {
    int getLuminance(T lightSource);
}
