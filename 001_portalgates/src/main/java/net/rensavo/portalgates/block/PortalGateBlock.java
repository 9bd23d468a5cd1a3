/*
 * Stone portal gate block with a block entity whose behavior lives in procedures called at fixed
 * points. Every game tick it runs four delay procedures, for players, server players, monsters and
 * creatures. Each step-on runs four matching teleport procedures and then a particle procedure,
 * and a right-click and a player breaking the block each run one more. The tick loop starts in
 * onPlace and reschedules itself, so it lasts as long as the block stays. YellowPortalGateBlock
 * keeps all of this and only changes the block entity.
 */
package net.rensavo.portalgates.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.BlockHitResult;
import net.rensavo.portalgates.block.entity.PortalGateBlockEntity;
import net.rensavo.portalgates.procedures.PortalGateBlockDestroyedProcedure;
import net.rensavo.portalgates.procedures.PortalGateEntityWalksOnTheBlockCreatureScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateEntityWalksOnTheBlockMonsterScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateEntityWalksOnTheBlockPlayerScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateEntityWalksOnTheBlockServerPlayerScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateEntityWalksOnTheBlockTeleportParticlesProcedure;
import net.rensavo.portalgates.procedures.PortalGateOnBlockRightClickedProcedure;
import net.rensavo.portalgates.procedures.PortalGateUpdateTickCreatureDelayScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateUpdateTickMonsterDelayScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateUpdateTickPlayerDelayScriptProcedure;
import net.rensavo.portalgates.procedures.PortalGateUpdateTickServerPlayerDelayScriptProcedure;

public class PortalGateBlock extends Block implements EntityBlock {
	public PortalGateBlock() {
		super(BlockBehaviour.Properties.of(Material.STONE));
	}

	@Override
	public void onPlace(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.onPlace(blockstate, world, pos, oldState, moving);
		// Starts the once-per-tick loop that drives the delay procedures. Without this first
		// schedule, tick is never called.
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void tick(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.tick(blockstate, world, pos, random);
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		// The four delay procedures run in this fixed order every tick, before the next tick is
		// queued. Each gets only the world and the gate's coordinates, so each must find the
		// entities it handles on its own.
		PortalGateUpdateTickPlayerDelayScriptProcedure.execute(world, x, y, z);
		PortalGateUpdateTickServerPlayerDelayScriptProcedure.execute(world, x, y, z);
		PortalGateUpdateTickMonsterDelayScriptProcedure.execute(world, x, y, z);
		PortalGateUpdateTickCreatureDelayScriptProcedure.execute(world, x, y, z);
		world.scheduleTick(pos, this, 1);
	}

	@Override
	public void stepOn(Level world, BlockPos pos, BlockState blockstate, Entity entity) {
		super.stepOn(world, pos, blockstate, entity);
		int x = pos.getX();
		int y = pos.getY();
		int z = pos.getZ();
		// The stepping entity is not passed on; every procedure gets only the gate's coordinates.
		// The particle procedure runs last, after the four teleport procedures.
		PortalGateEntityWalksOnTheBlockServerPlayerScriptProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockPlayerScriptProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockMonsterScriptProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockCreatureScriptProcedure.execute(world, x, y, z);
		PortalGateEntityWalksOnTheBlockTeleportParticlesProcedure.execute(world, x, y, z);
	}

	@Override
	public InteractionResult use(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		super.use(blockstate, world, pos, entity, hand, hit);
		// Runs on both sides and always reports SUCCESS, whatever the procedure does.
		PortalGateOnBlockRightClickedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), entity);
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean onDestroyedByPlayer(BlockState blockstate, Level world, BlockPos pos, Player entity, boolean willHarvest, FluidState fluid) {
		// super removes the block, since Forge's default replaces it with the given fluid state's
		// block, so the destroyed procedure runs with the gate already gone. Only breaking by a
		// player reaches this method, and super's return value is passed through unchanged.
		boolean retval = super.onDestroyedByPlayer(blockstate, world, pos, entity, willHarvest, fluid);
		PortalGateBlockDestroyedProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ());
		return retval;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Base gates create a PortalGateBlockEntity; YellowPortalGateBlock overrides this to
		// create its own type.
		return new PortalGateBlockEntity(pos, state);
	}
}
