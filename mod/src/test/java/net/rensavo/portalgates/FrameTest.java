/*
 * Tests the 3x3 frame around a portal gate. Placing a gate among replaceable blocks puts
 * outward-facing steps on its four sides and slabs on its corners. A non-replaceable neighbour
 * stops placement and shows an error. Breaking the gate clears all nine positions, and frame
 * pieces left without a gate vanish on their next tick, while a coloured gate's frame survives
 * several ticks.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.rensavo.portalgates.block.PortalGateStepsBlock;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

import org.junit.jupiter.api.Test;

class FrameTest {
	private final Host host = new Host();
	private final BlockPos gate = new BlockPos(10, 64, 10);

	/**
	 * Returns the block at a horizontal offset from the gate on the gate's own layer; (0,0) is the
	 * gate itself.
	 */
	private Block at(int dx, int dz) {
		return host.overworld.getBlockState(gate.offset(dx, 0, dz)).getBlock();
	}

	@Test
	void placingAGateAmongReplaceableBlocksBuildsItsFrame() {
		// Grass on the east side counts as replaceable, so the frame still builds and a step
		// replaces it.
		Host.put(host.overworld, gate.offset(1, 0, 0), Blocks.GRASS);
		host.place(host.overworld, gate, PortalGatesModBlocks.PORTAL_GATE.get());
		assertEquals(PortalGatesModBlocks.PORTAL_GATE.get(), at(0, 0));
		// Each step faces away from the gate: the +z step faces south, -z north, +x east and -x
		// west.
		assertEquals(Direction.SOUTH, host.overworld.getBlockState(gate.offset(0, 0, 1)).getValue(PortalGateStepsBlock.FACING));
		assertEquals(Direction.NORTH, host.overworld.getBlockState(gate.offset(0, 0, -1)).getValue(PortalGateStepsBlock.FACING));
		assertEquals(Direction.EAST, host.overworld.getBlockState(gate.offset(1, 0, 0)).getValue(PortalGateStepsBlock.FACING));
		assertEquals(Direction.WEST, host.overworld.getBlockState(gate.offset(-1, 0, 0)).getValue(PortalGateStepsBlock.FACING));
		for (int[] corner : new int[][] { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } })
			assertEquals(PortalGatesModBlocks.PORTAL_GATE_SLAB.get(), at(corner[0], corner[1]));
		// Exactly one dropped item entity is expected in the level after placement.
		assertEquals(1, host.overworld.getEntities().stream().filter(e -> e instanceof net.minecraft.world.entity.item.ItemEntity).count());
	}

	@Test
	void aGateIsNotPlacedWhenANeighbourIsNotReplaceable() {
		// Stone at one corner, offset (-1, 1), is enough to stop everything: neither the gate nor
		// any step appears.
		Host.put(host.overworld, gate.offset(-1, 0, 1), Blocks.STONE);
		host.place(host.overworld, gate, PortalGatesModBlocks.PORTAL_GATE.get());
		assertEquals(Blocks.AIR, at(0, 0));
		assertEquals(Blocks.AIR, at(0, 1));
		assertEquals("\u00A7dError: \u00A7fThere are blocks blocking this block from being placed!", host.player.messages.get(0));
	}

	@Test
	void breakingTheGateClearsItsFrame() {
		host.place(host.overworld, gate, PortalGatesModBlocks.PORTAL_GATE.get());
		// A crystal placed in a corner is also cleared when the gate is broken.
		Host.put(host.overworld, gate.offset(1, 0, 1), PortalGatesModBlocks.BLUE_PORTAL_GATE_CRYSTAL.get());
		host.player.gameMode.destroyBlock(gate);
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				assertEquals(Blocks.AIR, at(dx, dz));
	}

	@Test
	void aSlabOrCrystalWithoutItsGateDisappearsOnItsTick() {
		host.place(host.overworld, gate, PortalGatesModBlocks.PORTAL_GATE.get());
		// A crystal replaces the slab at the (1, 1) corner. The gate is then removed with
		// setBlock, so its break handling does not run.
		Host.put(host.overworld, gate.offset(1, 0, 1), PortalGatesModBlocks.PORTAL_GATE_CRYSTAL.get());
		host.overworld.setBlock(gate, Blocks.AIR.defaultBlockState(), 3);
		// After one tick, the corner slab and the crystal are gone, but the step at (0, 1) is
		// expected to remain.
		host.tick(1);
		assertEquals(Blocks.AIR, at(-1, -1));
		assertEquals(Blocks.AIR, at(1, 1));
		assertEquals(PortalGatesModBlocks.PORTAL_GATE_STEPS.get(), at(0, 1));
	}

	@Test
	void theFrameOfAColourGateSurvivesItsTicks() {
		host.place(host.overworld, gate, PortalGatesModBlocks.CYAN_PORTAL_GATE.get());
		// Five ticks give the slabs several update ticks in which they could vanish.
		host.tick(5);
		assertEquals(PortalGatesModBlocks.PORTAL_GATE_SLAB.get(), at(1, 1));
		assertTrue(at(-1, -1) == PortalGatesModBlocks.PORTAL_GATE_SLAB.get());
	}
}
