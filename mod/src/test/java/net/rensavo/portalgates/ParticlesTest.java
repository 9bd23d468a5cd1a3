/*
 * Puts a portal gate under the player for one tick and checks which particle types appear, by the
 * gate's colour, and that every command run during that tick succeeded.
 */
package net.rensavo.portalgates;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.rensavo.portalgates.init.PortalGatesModBlocks;

import org.junit.jupiter.api.Test;

class ParticlesTest {
	private final Host host = new Host();

	private List<String> particlesAround(Block gate) {
		BlockPos pos = Host.put(host.overworld, new BlockPos(5, 64, 5), gate);
		Host.standOn(host.player, host.overworld, pos);
		host.tick(1);
		// Each recorded particle is a string whose first space-separated word is its type id;
		// duplicates are dropped and the ids sorted so the lists compare in a fixed order.
		return host.overworld.particles.stream().map(p -> p.split(" ")[0]).distinct().sorted().toList();
	}

	@Test
	void anEntityOnAGateGetsSpiralParticlesOfTheGatesColour() {
		assertEquals(List.of("portal_gates:red_portal_gate_teleport_particle_single", "portal_gates:red_portal_gate_teleport_particle_swerl"), particlesAround(PortalGatesModBlocks.RED_PORTAL_GATE.get()));
		assertEquals(12, host.overworld.particles.size());
		// Every command the server ran must return 1, and the command text is used as the failure
		// message.
		for (Commands.Executed command : host.server.getCommands().executed)
			assertEquals(1, command.result(), command.command());
	}

	@Test
	void thePlainGateGetsTheDefaultParticles() {
		assertTrue(particlesAround(PortalGatesModBlocks.PORTAL_GATE.get()).contains("portal_gates:portal_gate_teleport_particle_swerl"));
		assertEquals(2, host.overworld.particles.stream().map(p -> p.split(" ")[0]).distinct().count());
	}
}
