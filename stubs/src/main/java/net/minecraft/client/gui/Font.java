// Stand-in for Minecraft 1.19.2 (not the real game): draws nothing, records the text drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class Font {
	public final List<String> drawn = new ArrayList<>();

	public int draw(PoseStack poseStack, String text, float x, float y, int color) {
		drawn.add(text);
		return 0;
	}

	public int m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
		return draw(poseStack, text, x, y, color);
	}
}
