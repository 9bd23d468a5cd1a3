/*
 * Tests travel through two linked gates: gateA at 10 64 10 in the overworld and gateB at -4 70 2
 * in the nether, which every test object links in its constructor. A traveller is stood on gateA
 * and ticked until it reaches the nether. The tests then check arrival time, landing place,
 * countdown titles, and which mobs a gate lets through after a rune stone toggles its Creature
 * mode.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

import org.junit.jupiter.api.Test;

class TravelTest {
	private final Host host = new Host();
	private final BlockPos gateA = Host.put(host.overworld, new BlockPos(10, 64, 10), PortalGatesModBlocks.PORTAL_GATE.get());
	private final BlockPos gateB = Host.put(host.nether, new BlockPos(-4, 70, 2), PortalGatesModBlocks.PORTAL_GATE.get());

	TravelTest() {
		host.link(host.overworld, gateA, host.nether, gateB);
	}

	private int ticksUntilArrival(Entity traveller, int limit) {
		// Returns the 1-based tick after which the traveller is in the nether, so arriving on the
		// third tick gives 3; returns -1 if it has not arrived within limit ticks.
		for (int ticks = 1; ticks <= limit; ticks++) {
			host.tick(1);
			if (traveller.level == host.nether)
				return ticks;
		}
		return -1;
	}

	private void toggle(String mode) {
		host.holdRuneStone().getOrCreateTag().putString("PortalGatesMode", mode);
		host.click(gateA);
	}

	@Test
	void aPlayerOnALinkedGateSeesTheCountdownAndArrivesInTheOtherDimension() {
		Host.standOn(host.player, host.overworld, gateA);
		assertTrue(ticksUntilArrival(host.player, 300) > 0);
		// The player lands at the centre of the block above gateB: -4 + 0.5, 70 + 1 and 2 + 0.5.
		assertEquals(-3.5, host.player.getX());
		assertEquals(71, host.player.getY());
		assertEquals(2.5, host.player.getZ());
		assertTrue(host.player.titles.contains("subtitle Teleportation In"));
		assertTrue(host.player.titles.contains("title 150"));
		assertTrue(host.player.getAdvancements().getOrStartProgress(host.server.getAdvancements().getAdvancement(new ResourceLocation("portal_gates:to_the_depths"))).isDone());
	}

	@Test
	void leavingTheGateResetsTheCountdown() {
		Host.standOn(host.player, host.overworld, gateA);
		host.tick(40);
		assertTrue(host.player.getPersistentData().getDouble("PortalGatesPortalDelay") < 150);
		// At x 13.5 the player stands three blocks off the gate at x 10; one tick later the delay
		// must be back at 200 and the timer flag cleared.
		host.player.setPos(13.5, 65, 10.5);
		host.tick(1);
		assertEquals(200, host.player.getPersistentData().getDouble("PortalGatesPortalDelay"));
		assertFalse(host.player.getPersistentData().getBoolean("PortalGatesPortalTimerReady"));
		Host.standOn(host.player, host.overworld, gateA);
		// After the reset, 90 ticks on the gate are not enough to arrive.
		assertEquals(-1, ticksUntilArrival(host.player, 90));
	}

	@Test
	void aMonsterTravelsWhenTheGateLetsMonstersThrough() {
		// Toggling Creature turns creature use off; the zombie must still get through, but only
		// after more than 190 ticks.
		toggle("Creature");
		Zombie zombie = new Zombie(host.overworld);
		Host.standOn(zombie, host.overworld, gateA);
		host.overworld.addFreshEntity(zombie);
		assertTrue(ticksUntilArrival(zombie, 260) > 190);
		assertSame(host.nether, zombie.level);
	}

	@Test
	void aMonsterOnAGateForMonstersAndCreaturesStillWaitsForTheDelay() {
		Zombie zombie = new Zombie(host.overworld);
		Host.standOn(zombie, host.overworld, gateA);
		host.overworld.addFreshEntity(zombie);
		assertTrue(ticksUntilArrival(zombie, 260) > 90);
	}

	@Test
	void aCreatureTravelsAndIsKeptOutWhenTheGateSaysSo() {
		Pig pig = new Pig(host.overworld);
		Host.standOn(pig, host.overworld, gateA);
		host.overworld.addFreshEntity(pig);
		assertTrue(ticksUntilArrival(pig, 260) > 190);
		// Once creature use is off, a second pig stays in the overworld for all 260 ticks.
		toggle("Creature");
		Pig other = new Pig(host.overworld);
		Host.standOn(other, host.overworld, gateA);
		host.overworld.addFreshEntity(other);
		assertEquals(-1, ticksUntilArrival(other, 260));
	}
}
