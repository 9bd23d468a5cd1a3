/*
 * When a block tagged portal_gates:blocks/portal_gate/all is right-clicked while the panic button
 * is held, records that block's coordinates and dimension id in the button's NBT and renames the
 * button to show them.
 */
package net.rensavo.portalgates.procedures;

import java.text.DecimalFormat;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.rensavo.portalgates.init.PortalGatesModItems;

@Mod.EventBusSubscriber
public class PanicButtonRightclickedOnBlockProcedure {
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		// Handles the event only when its hand equals the value of the entity's m_7655_. Events
		// for any other hand return early.
		if (event.getHand() != event.getEntity().m_7655_())
			return;
		execute(event, event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), event.getEntity());
	}

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		// A null entity has no held stack to tag, so it is ignored.
		if (entity == null)
			return;
		String portalWorld = "";
		double portalX = 0;
		double portalY = 0;
		double portalZ = 0;
		// Non-living entities fall back to the empty stack, whose item is not the panic button, so
		// they go no further. The stored values are the clicked block's own coordinates as
		// doubles.
		if (((entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41720_() == PortalGatesModItems.PANIC_BUTTON.get())
				&& world.m_8055_(new BlockPos(x, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
			(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalX", x);
			(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalY", y);
			(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128347_("PortalGatesPortalZ", z);
			// Turn "ResourceKey[minecraft:dimension / <id>]" into the bare dimension id
			portalWorld = ("" + (world instanceof Level _lvl ? _lvl.m_46472_() : Level.f_46428_));
			// For example, a click in the Nether stores "minecraft:the_nether" under
			// PortalGatesPortalWorld.
			portalWorld = portalWorld.replace("ResourceKey[minecraft:dimension / ", "");
			// The displayed name uses y + 1 while PortalGatesPortalY keeps y. A gate block at 10,
			// 64, -5 is shown as "Panic Button: 10, 65, -5", with § codes colouring each part.
			portalWorld = portalWorld.replace("]", "");
			(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_).m_41784_().m_128359_("PortalGatesPortalWorld", portalWorld);
			(entity instanceof LivingEntity _livEnt ? _livEnt.m_21205_() : ItemStack.f_41583_)
					.m_41714_(Component.m_237113_("§fPanic Button: §a" + new DecimalFormat("##").format(x) + "§f, §9" + new DecimalFormat("##").format(y + 1) + "§f, §c"
							+ new DecimalFormat("##").format(z)));
		}
	}
}
