// Stand-in for Minecraft 1.19.2 (not the real game): a kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T> {
	protected ParticleType(boolean overrideLimiter) {
	}
}
