// Stand-in for Minecraft 1.19.2 (not the real game): a widget on a screen.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public int x, y;
	protected int width, height;
	private Component message;
	public boolean visible = true;
	private boolean focused;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	/**
	 * Unlike Minecraft, which draws the widget's texture and label, this stub only records its
	 * message text.
	 */
	public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
		if (visible)
			Minecraft.getInstance().font.draw(poseStack, message.getString(), x, y, -1);
	}

	public boolean m_93696_() {
		return focused;
	}

	public void setFocus(boolean focused) {
		this.focused = focused;
	}

	public boolean m_7933_(int key, int scanCode, int modifiers) {
		return false;
	}
}
