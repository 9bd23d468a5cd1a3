/*
 * Carves out the ring around a portal gate block at (x, y, z) on a single layer by visiting the
 * eight horizontal neighbours. Each neighbour outside the portal_gates:solids tag has its items
 * dropped, is removed and is refilled. The four side cells get PORTAL_GATE_STEPS, turned to face
 * away from the centre, and the four diagonal cells get PORTAL_GATE_SLAB in its default state. The
 * procedure returns nothing, and its only effects are these block changes.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

public class PortalGateBlockAddedProcedure {
   // Replaces non-solid neighbours with steps on the four sides and slabs on the four corners.
   public static void execute(LevelAccessor world, double x, double y, double z) {
      // A neighbour that carries the solids tag is left untouched, including its items. Any other
      // neighbour, air included, takes the drop, remove and replace path.
      if (!world.m_8055_(new BlockPos(x, y, z + 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x, y, z + 1.0D);
         // The drop position is built from doubles, and BlockPos floors them, so the items land at
         // the gate's own cell rather than the neighbour's: x = 10, z = -4 gives 10.5 and -3.5,
         // floored to 10 and -4.
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         // The second argument is false so removing the block does not drop a second copy of the
         // items already dropped by the call above.
         world.m_46961_(_bp, false);
         // Flag 3 is the usual combination that both notifies neighbours and sends the change to
         // clients.
         world.m_7731_(new BlockPos(x, y, z + 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_STEPS.get()).m_49966_(), 3);
         // SOUTH is the +z direction, so these steps face outward, away from the gate at z.
         Direction _direction = Direction.SOUTH;
         BlockPos _pos = new BlockPos(x, y, z + 1.0D);
         // The state is read again after placing, so the property lookup below runs on the steps
         // block just set, not on the block that was removed.
         BlockState _bs = world.m_8055_(_pos);
         Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
         // The facing is applied only when the block has a "facing" property of direction type
         // that accepts this value; otherwise the axis fallback runs.
         if (_property instanceof DirectionProperty _fe && _fe.m_6908_().contains(_direction)) {
            world.m_7731_(_pos, (BlockState)_bs.m_61124_(_fe, _direction), 3);
         } else {
            // As a fallback, a block with an "axis" property gets the direction's axis (Z for
            // SOUTH). A block with neither property keeps its default state.
            _property = _bs.m_60734_().m_49965_().m_61081_("axis");
            if (_property instanceof EnumProperty _ee && _ee.m_6908_().contains(_direction.m_122434_())) {
               world.m_7731_(_pos, (BlockState)_bs.m_61124_(_ee, _direction.m_122434_()), 3);
            }
         }
      }

      // This is the same sequence for the -z side, with the steps facing NORTH.
      if (!world.m_8055_(new BlockPos(x, y, z - 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x, y, z - 1.0D);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x, y, z - 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_STEPS.get()).m_49966_(), 3);
         Direction _direction = Direction.NORTH;
         BlockPos _pos = new BlockPos(x, y, z - 1.0D);
         BlockState _bs = world.m_8055_(_pos);
         Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
         if (_property instanceof DirectionProperty _fe && _fe.m_6908_().contains(_direction)) {
            world.m_7731_(_pos, (BlockState)_bs.m_61124_(_fe, _direction), 3);
         } else {
            _property = _bs.m_60734_().m_49965_().m_61081_("axis");
            if (_property instanceof EnumProperty _ee && _ee.m_6908_().contains(_direction.m_122434_())) {
               world.m_7731_(_pos, (BlockState)_bs.m_61124_(_ee, _direction.m_122434_()), 3);
            }
         }
      }

      // This is the same sequence for the +x side, with the steps facing EAST; an axis fallback
      // would set X.
      if (!world.m_8055_(new BlockPos(x + 1.0D, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x + 1.0D, y, z);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x + 1.0D, y, z), ((Block)PortalGatesModBlocks.PORTAL_GATE_STEPS.get()).m_49966_(), 3);
         Direction _direction = Direction.EAST;
         BlockPos _pos = new BlockPos(x + 1.0D, y, z);
         BlockState _bs = world.m_8055_(_pos);
         Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
         if (_property instanceof DirectionProperty _fe && _fe.m_6908_().contains(_direction)) {
            world.m_7731_(_pos, (BlockState)_bs.m_61124_(_fe, _direction), 3);
         } else {
            _property = _bs.m_60734_().m_49965_().m_61081_("axis");
            if (_property instanceof EnumProperty _ee && _ee.m_6908_().contains(_direction.m_122434_())) {
               world.m_7731_(_pos, (BlockState)_bs.m_61124_(_ee, _direction.m_122434_()), 3);
            }
         }
      }

      // This is the same sequence for the -x side, with the steps facing WEST.
      if (!world.m_8055_(new BlockPos(x - 1.0D, y, z)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x - 1.0D, y, z);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x - 1.0D, y, z), ((Block)PortalGatesModBlocks.PORTAL_GATE_STEPS.get()).m_49966_(), 3);
         Direction _direction = Direction.WEST;
         BlockPos _pos = new BlockPos(x - 1.0D, y, z);
         BlockState _bs = world.m_8055_(_pos);
         Property<?> _property = _bs.m_60734_().m_49965_().m_61081_("facing");
         if (_property instanceof DirectionProperty _fe && _fe.m_6908_().contains(_direction)) {
            world.m_7731_(_pos, (BlockState)_bs.m_61124_(_fe, _direction), 3);
         } else {
            _property = _bs.m_60734_().m_49965_().m_61081_("axis");
            if (_property instanceof EnumProperty _ee && _ee.m_6908_().contains(_direction.m_122434_())) {
               world.m_7731_(_pos, (BlockState)_bs.m_61124_(_ee, _direction.m_122434_()), 3);
            }
         }
      }

      // The corner cells get slabs with no orientation step, because the slab is placed in its
      // default state only. Each corner is checked against the solids tag on its own, in the same
      // way as the sides.
      if (!world.m_8055_(new BlockPos(x - 1.0D, y, z - 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x - 1.0D, y, z - 1.0D);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x - 1.0D, y, z - 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_SLAB.get()).m_49966_(), 3);
      }

      if (!world.m_8055_(new BlockPos(x - 1.0D, y, z + 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x - 1.0D, y, z + 1.0D);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x - 1.0D, y, z + 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_SLAB.get()).m_49966_(), 3);
      }

      if (!world.m_8055_(new BlockPos(x + 1.0D, y, z + 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x + 1.0D, y, z + 1.0D);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x + 1.0D, y, z + 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_SLAB.get()).m_49966_(), 3);
      }

      // The last corner, at (+1, -1), completes the 3×3 ring; the order of the eight cells does
      // not change which cells are replaced.
      if (!world.m_8055_(new BlockPos(x + 1.0D, y, z - 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:solids")))) {
         BlockPos _bp = new BlockPos(x + 1.0D, y, z - 1.0D);
         Block.m_49892_(world.m_8055_(_bp), world, new BlockPos(x + 0.5D, y, z + 0.5D), null);
         world.m_46961_(_bp, false);
         world.m_7731_(new BlockPos(x + 1.0D, y, z - 1.0D), ((Block)PortalGatesModBlocks.PORTAL_GATE_SLAB.get()).m_49966_(), 3);
      }
   }
}
