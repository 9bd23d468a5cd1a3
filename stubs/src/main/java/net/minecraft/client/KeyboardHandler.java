// Stand-in for Minecraft 1.19.2 (not the real game): the client's keyboard settings.
package net.minecraft.client;

public class KeyboardHandler {
	public boolean sendRepeatsToGui;

	public void setSendRepeatsToGui(boolean repeats) {
		sendRepeatsToGui = repeats;
	}

	public void m_90926_(boolean repeats) {
		setSendRepeatsToGui(repeats);
	}
}
