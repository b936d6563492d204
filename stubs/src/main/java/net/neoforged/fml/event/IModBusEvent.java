// Stand-in for FML's IModBusEvent (see README): marks events posted on a mod's own bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
