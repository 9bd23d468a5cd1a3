// Stand-in for Forge 43 (not the real loader): fired on the mod bus so mods register their capability types; the stand-in's CapabilityManager hands out a capability for any type, so registering records nothing.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
	public <T> void register(Class<T> type) {
	}
}
