/*
 * Checks whether a slab still belongs to a gate ring, and if not sets its own cell to the default
 * state of Blocks.f_50016_. The test is the same four-quadrant rule the crystal procedure uses.
 * Two steps blocks must be on adjacent orthogonal sides, with a block in the
 * portal_gates:blocks/portal_gate/all tag at the diagonal cell between them.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

public class PortalGateSlabUpdateTickProcedure {
   public static void execute(LevelAccessor world, double x, double y, double z) {
      boolean check = false;
      // For a slab placed at the (-1,-1) corner of a gate at G, the test passes at the first
      // branch. The cells at x+1 and z+1 are the steps at G-(0,0,1) and G-(1,0,0), and the
      // diagonal at x+1, z+1 is G.
      if (world.m_8055_(new BlockPos(x + 1.0D, y, z)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x, y, z + 1.0D)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x + 1.0D, y, z + 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
         check = true;
      } else if (world.m_8055_(new BlockPos(x - 1.0D, y, z)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x, y, z + 1.0D)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x - 1.0D, y, z + 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
         check = true;
      } else if (world.m_8055_(new BlockPos(x - 1.0D, y, z)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x, y, z - 1.0D)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x - 1.0D, y, z - 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
         check = true;
      } else if (world.m_8055_(new BlockPos(x + 1.0D, y, z)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x, y, z - 1.0D)).m_60734_() == PortalGatesModBlocks.PORTAL_GATE_STEPS.get()
         && world.m_8055_(new BlockPos(x + 1.0D, y, z - 1.0D)).m_204336_(BlockTags.create(new ResourceLocation("portal_gates:blocks/portal_gate/all")))) {
         check = true;
      } else {
         check = false;
      }

      // Losing either steps block or the tagged centre makes every branch fail, so the slab
      // removes itself on its next update tick.
      if (!check) {
         world.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 3);
      }
   }
}
