/*
 * Turns a placed gate block into a full gate by rebuilding the ring of blocks around it. It runs
 * when an entity places a block, and does nothing unless the placed block is in the
 * portal_gate/all tag. It first checks that all eight horizontal neighbours are in the
 * replaceable_blocks tag. If they are, it drops and clears them, puts steps on the four sides and
 * slabs on the four corners, and then turns each step to face outward. Otherwise it cancels the
 * placement when an event is present and tells the placing player why.
 */
package net.rensavo.portalgates.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

@Mod.EventBusSubscriber
public class PortalGateBlockPlacedProcedure {
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		// The position's integer coordinates are widened to doubles so the event path can share
		// the coordinate-based execute used by other callers.
		execute(event, event.getLevel(), event.getPos().m_123341_(), event.getPos().m_123342_(), event.getPos().m_123343_(), event.getEntity());
	}

	/**
	 * Entry point for callers that have no placement event; with a null event a blocked layout can
	 * only send the message, so the placed block stays in the world.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		execute(null, world, x, y, z, entity);
	}

	private static void execute(@Nullable Event event, LevelAccessor world, double x, double y, double z, Entity entity) {
		// Without an entity there is nobody to report to, so the whole procedure is skipped,
		// including the frame build.
		if (entity == null)
			return;
		// Blocks outside the gate tag leave the placement untouched: nothing is built, cancelled
		// or reported.
		if (world.m_8055_(new BlockPos(x, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
			// All eight surrounding blocks must be replaceable to build the gate frame
			if ((world.m_8055_(new BlockPos(x, y, (z + 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))
					&& (((world.m_8055_(new BlockPos(x, y, (z - 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))
							&& ((world.m_8055_(new BlockPos((x + 1), y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks")))))
							&& (((world.m_8055_(new BlockPos((x - 1), y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))
									&& ((world.m_8055_(new BlockPos((x - 1), y, (z - 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks")))))
									&& (((world.m_8055_(new BlockPos((x - 1), y, (z + 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))
											&& ((world.m_8055_(new BlockPos((x + 1), y, (z + 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))
													&& ((world.m_8055_(new BlockPos((x + 1), y, (z - 1))).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:mechanics/replaceable_blocks"))))))))))))) {
				{
					// The drop position x + 0.5, z + 0.5 still lands on the placed block, because
					// BlockPos truncates doubles to integers; x = 10 gives 10.5, which becomes 10
					// again. All eight neighbours are dropped and cleared before any frame block
					// is set, so every drop comes from the block that was there originally.
					BlockPos _pos = new BlockPos(x, y, (z + 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					// The false flag removes the block without a second drop, since its drops were
					// already spawned on the line above.
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos(x, y, (z - 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, z);
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x - 1), y, z);
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x - 1), y, (z - 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x - 1), y, (z + 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, (z + 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, (z - 1));
					Block.m_49892_(world.m_8055_(_pos), world, new BlockPos(x + 0.5, y, z + 0.5), null);
					world.m_46961_(_pos, false);
				}
				{
					BlockPos _pos = new BlockPos(x, y, (z + 1));
					// Flag 3 updates neighbours and sends the change to clients. The steps start
					// in their default state and are oriented further down.
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_STEPS.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos(x, y, (z - 1));
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_STEPS.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, z);
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_STEPS.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos((x - 1), y, z);
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_STEPS.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					// The four diagonal corners get slabs rather than steps, so only the side
					// pieces need orienting later.
					BlockPos _pos = new BlockPos((x - 1), y, (z - 1));
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_SLAB.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos((x - 1), y, (z + 1));
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_SLAB.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, (z + 1));
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_SLAB.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					BlockPos _pos = new BlockPos((x + 1), y, (z - 1));
					BlockState _bs = PortalGatesModBlocks.PORTAL_GATE_SLAB.get().m_49966_();
					world.m_7731_(_pos, _bs, 3);
				}
				{
					// Re-reads the step that was just placed and turns it to face away from the
					// centre, +z being south. A "facing" direction property is used if it allows
					// SOUTH. Otherwise an "axis" property is set to SOUTH's axis, Z. If neither
					// fits, the default state is left as it is.
					Direction _dir = Direction.SOUTH;
					BlockPos _pos = new BlockPos(x, y, (z + 1));
					BlockState _bs = world.m_8055_(_pos);
					// The lookup may return null for a block without this property; the instanceof
					// test then fails and falls through to the axis check.
					Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
					if (_property instanceof DirectionProperty _dp && _dp.m_6908_().contains(_dir))
						world.m_7731_(_pos, (BlockState) _bs.m_61124_(_dp, _dir), 3);
					else {
						_property = _bs.m_60734_().m_49965_().m_61081_("axis");
						// The raw EnumProperty allows any enum. The contains check ensures that
						// only a property which actually lists the axis value is changed.
						if (_property instanceof EnumProperty _ap && _ap.m_6908_().contains(_dir.m_122434_()))
							world.m_7731_(_pos, (BlockState) _bs.m_61124_(_ap, _dir.m_122434_()), 3);
					}
				}
				{
					// The -z side faces NORTH, away from the centre.
					Direction _dir = Direction.NORTH;
					BlockPos _pos = new BlockPos(x, y, (z - 1));
					BlockState _bs = world.m_8055_(_pos);
					Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
					if (_property instanceof DirectionProperty _dp && _dp.m_6908_().contains(_dir))
						world.m_7731_(_pos, (BlockState) _bs.m_61124_(_dp, _dir), 3);
					else {
						_property = _bs.m_60734_().m_49965_().m_61081_("axis");
						if (_property instanceof EnumProperty _ap && _ap.m_6908_().contains(_dir.m_122434_()))
							world.m_7731_(_pos, (BlockState) _bs.m_61124_(_ap, _dir.m_122434_()), 3);
					}
				}
				{
					// The +x side faces EAST.
					Direction _dir = Direction.EAST;
					BlockPos _pos = new BlockPos((x + 1), y, z);
					BlockState _bs = world.m_8055_(_pos);
					Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
					if (_property instanceof DirectionProperty _dp && _dp.m_6908_().contains(_dir))
						world.m_7731_(_pos, (BlockState) _bs.m_61124_(_dp, _dir), 3);
					else {
						_property = _bs.m_60734_().m_49965_().m_61081_("axis");
						if (_property instanceof EnumProperty _ap && _ap.m_6908_().contains(_dir.m_122434_()))
							world.m_7731_(_pos, (BlockState) _bs.m_61124_(_ap, _dir.m_122434_()), 3);
					}
				}
				{
					// The -x side faces WEST.
					Direction _dir = Direction.WEST;
					BlockPos _pos = new BlockPos((x - 1), y, z);
					BlockState _bs = world.m_8055_(_pos);
					Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
					if (_property instanceof DirectionProperty _dp && _dp.m_6908_().contains(_dir))
						world.m_7731_(_pos, (BlockState) _bs.m_61124_(_dp, _dir), 3);
					else {
						_property = _bs.m_60734_().m_49965_().m_61081_("axis");
						if (_property instanceof EnumProperty _ap && _ap.m_6908_().contains(_dir.m_122434_()))
							world.m_7731_(_pos, (BlockState) _bs.m_61124_(_ap, _dir.m_122434_()), 3);
					}
				}
			} else {
				// Cancelling makes the platform reject the placement, so the gate block does not
				// stay in a spot where its frame cannot fit.
				if ((event != null && event.isCancelable())) {
					event.setCanceled(true);
				}
				// The message is sent only when the level is not client-side, so it appears once.
				// The true flag shows it above the hotbar instead of in chat.
				if (entity instanceof Player _player && !_player.f_19853_.m_5776_()) {
					_player.m_5661_(Component.m_237113_("\u00A7dError: \u00A7fThere are blocks blocking this block from being placed!"), (true));
				}
			}
		}
	}
}
