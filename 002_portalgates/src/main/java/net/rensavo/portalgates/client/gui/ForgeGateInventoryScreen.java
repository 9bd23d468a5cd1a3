/*
 * Builds the screen for ForgeGateInventoryMenu and takes the world, block coordinates and player
 * from the menu. Three buttons each send a ForgeGateInventoryButtonMessage with a fixed index and
 * the coordinates to the server, and also run the same handler locally. m_7027_ writes each mode
 * name beside its button, with the current value read from the player's capability. The
 * liquid-mode button and its two labels depend on
 * ForgeGateInventoryPipeModeDisplayConditionProcedure, which is called again on every pass rather
 * than cached.
 */
package net.rensavo.portalgates.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.rensavo.portalgates.PortalGatesMod;
import net.rensavo.portalgates.network.ForgeGateInventoryButtonMessage;
import net.rensavo.portalgates.network.PortalGatesModVariables;
import net.rensavo.portalgates.procedures.ForgeGateInventoryPipeModeDisplayConditionProcedure;
import net.rensavo.portalgates.world.inventory.ForgeGateInventoryMenu;

public class ForgeGateInventoryScreen extends AbstractContainerScreen<ForgeGateInventoryMenu> {
	private final static HashMap<String, Object> guistate = ForgeGateInventoryMenu.guistate;
	private final Level world;
	private final int x, y, z;
	private final Player entity;

	public ForgeGateInventoryScreen(ForgeGateInventoryMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		// The size is set here to 176 by 166, but m_7286_ draws a 300 by 283 texture shifted 56
		// left and 65 up, so the picture runs past this area on every side: it reaches 244 across
		// and 218 down.
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_6305_(PoseStack ms, int mouseX, int mouseY, float partialTicks) {
		this.m_7333_(ms);
		super.m_6305_(ms, mouseX, mouseY, partialTicks);
		this.m_7025_(ms, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(PoseStack ms, float partialTicks, int gx, int gy) {
		RenderSystem.m_157429_(1, 1, 1, 1);
		RenderSystem.m_69478_();
		RenderSystem.m_69453_();
		RenderSystem.m_157456_(0, new ResourceLocation("portal_gates:textures/screens/old_book.png"));
		this.m_93133_(ms, this.f_97735_ - 56, this.f_97736_ - 65, 0, 0, 300, 283, 300, 283);
		
		RenderSystem.m_69461_();
	}

	@Override
	public boolean m_7933_(int key, int b, int c) {
		// Key code 256 calls m_6915_ on the player held in f_96541_ and returns true, so super
		// never receives that key.
		if (key == 256) {
			this.f_96541_.f_91074_.m_6915_();
			return true;
		}
		return super.m_7933_(key, b, c);
	}

	@Override
	public void m_181908_() {
		super.m_181908_();
	}

	@Override
	protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {
		this.f_96547_.m_92883_(poseStack, "Forge Gate", -2, -11, -16777216);
		this.f_96547_.m_92883_(poseStack, "Pipe Mode:", 105, 70, -6724096);
		// Label rows sit at y 16, 70 and 124, with their values 9 lower at 25, 79 and 133, which
		// lines them up with the button rows set in m_7856_.
		if (ForgeGateInventoryPipeModeDisplayConditionProcedure.execute(entity))
			this.f_96547_.m_92883_(poseStack, "Liquid Mode:", 105, 124, -6724096);
		this.f_96547_.m_92883_(poseStack, "Gate Mode:", 105, 16, -6724096);
		// When the capability is absent, a new PlayerVariables is used instead, so the field's
		// default value is shown rather than failing; the ""+ turns the field into the string that
		// gets passed on.
		this.f_96547_.m_92883_(poseStack, ""+(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).GateMode, 105, 25, -6724096);
		this.f_96547_.m_92883_(poseStack, ""+(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).PipeMode, 105, 79, -6724096);
		if (ForgeGateInventoryPipeModeDisplayConditionProcedure.execute(entity))
			this.f_96547_.m_92883_(poseStack, ""+(entity.getCapability(PortalGatesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new PortalGatesModVariables.PlayerVariables())).LiquidMode, 105, 133, -6724096);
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
		// Index 0 is pipe mode, 1 is liquid mode and 2 is gate mode, and the same index and
		// coordinates reach both the server message and the local handler, so these numbers must
		// stay in step with that handler.
		this.m_142416_(new Button(this.f_97735_ + -2, this.f_97736_ + 70, 81, 20, Component.m_237113_("Pipe Mode"), e -> {
			PortalGatesMod.PACKET_HANDLER.sendToServer(new ForgeGateInventoryButtonMessage(0, x, y, z));
			ForgeGateInventoryButtonMessage.handleButtonAction(entity, 0, x, y, z);
		}));
		this.m_142416_(new Button(this.f_97735_ + -2, this.f_97736_ + 124, 81, 20, Component.m_237113_("Liquid Mode"), e -> {
			// The condition is checked again at click time, so while it is false a click sends
			// nothing even though the button is still added.
			if (ForgeGateInventoryPipeModeDisplayConditionProcedure.execute(entity)) {
				PortalGatesMod.PACKET_HANDLER.sendToServer(new ForgeGateInventoryButtonMessage(1, x, y, z));
				ForgeGateInventoryButtonMessage.handleButtonAction(entity, 1, x, y, z);
			}
		}) {
			@Override
			public void m_6305_(PoseStack ms, int gx, int gy, float ticks){
				// Only the draw call is skipped here; the button stays registered, and the check
				// in its click action is what keeps it from acting.
				if (ForgeGateInventoryPipeModeDisplayConditionProcedure.execute(entity))
					super.m_6305_(ms, gx, gy, ticks);
			}
		});
		this.m_142416_(new Button(this.f_97735_ + -2, this.f_97736_ + 16, 81, 20, Component.m_237113_("Gate Mode"), e -> {
			PortalGatesMod.PACKET_HANDLER.sendToServer(new ForgeGateInventoryButtonMessage(2, x, y, z));
			ForgeGateInventoryButtonMessage.handleButtonAction(entity, 2, x, y, z);
		}));
	}
}
