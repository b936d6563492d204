// Stand-in for FML's FMLLoadCompleteEvent (see README): posted last on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLLoadCompleteEvent extends ParallelDispatchEvent {
}
