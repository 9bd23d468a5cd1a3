// Stand-in for Minecraft 1.19.2 (not the real game): the hands.
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
