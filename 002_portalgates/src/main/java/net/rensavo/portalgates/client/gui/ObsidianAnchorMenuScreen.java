/*
 * Screen for ObsidianAnchorMenuMenu with one text box, size, and no buttons. The box is built in
 * m_7856_ and stored in the menu's shared guistate map under "text:size". m_6305_, m_7933_ and
 * m_181908_ all call the box, so they rely on m_7856_ having run first.
 */
package net.rensavo.portalgates.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.rensavo.portalgates.world.inventory.ObsidianAnchorMenuMenu;

public class ObsidianAnchorMenuScreen extends AbstractContainerScreen<ObsidianAnchorMenuMenu> {
	private final static HashMap<String, Object> guistate = ObsidianAnchorMenuMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;
	EditBox size;

	public ObsidianAnchorMenuScreen(ObsidianAnchorMenuMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_6305_(PoseStack ms, int mouseX, int mouseY, float partialTicks) {
		this.m_7333_(ms);
		super.m_6305_(ms, mouseX, mouseY, partialTicks);
		this.m_7025_(ms, mouseX, mouseY);
		// The box is handled after super and m_7025_, so it comes last in each pass.
		size.m_6305_(ms, mouseX, mouseY, partialTicks);
	}

	@Override
	protected void m_7286_(PoseStack ms, float partialTicks, int gx, int gy) {
		RenderSystem.m_157429_(1, 1, 1, 1);
		RenderSystem.m_69478_();
		RenderSystem.m_69453_();
		RenderSystem.m_157456_(0, new ResourceLocation("portal_gates:textures/screens/obsidian_anchor_screen.png"));
		// The texture covers y 53 to 108 below f_97736_, which holds both the label at 61 and the
		// box from 79 to 99.
		this.m_93133_(ms, this.f_97735_ + 0, this.f_97736_ + 53, 0, 0, 176, 55, 176, 55);
		
		RenderSystem.m_69461_();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		// Key 256 is checked before this, so it still takes effect even while the box reports
		// m_93696_(); in that state every other key goes only to the box.
		if (size.m_93696_())
			return size.m_7933_(key, b, c);
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_181908_() {
		super.m_181908_();
		size.m_94120_();
	}

	@Override
	protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {
		this.f_96547_.m_92883_(poseStack, "Obsidian Anchor", 6, 61, -1);
	}

	@Override
	public void m_7379_() {
		super.m_7379_();
		Minecraft.m_91087_().f_91068_.m_90926_(false);
	}

	@Override
	public void m_7856_() {
		super.m_7856_();
		this.f_96541_.f_91068_.m_90926_(true);
		size = new EditBox(this.f_96547_, this.f_97735_ + 6, this.f_97736_ + 79, 162, 20, Component.m_237113_("Size")) {
			{
				m_94167_("Size");
			}

			@Override
			public void m_94164_(String text) {
				super.m_94164_(text);
				// "Size" is passed to m_94167_ only while m_94155_() is empty, and null is passed
				// otherwise; this is checked again after both m_94164_ and m_94192_.
				if (m_94155_().isEmpty())
					m_94167_("Size");
				else
					m_94167_(null);
			}

			@Override
			public void m_94192_(int pos) {
				super.m_94192_(pos);
				if (m_94155_().isEmpty())
					m_94167_("Size");
				else
					m_94167_(null);
			}
		};
		// Other code holding the menu's guistate map can reach this box through the "text:size"
		// key, and the entry is replaced each time m_7856_ runs.
		guistate.put("text:size", size);
		size.m_94199_(32767);
		this.m_7787_(this.size);
	}
}
