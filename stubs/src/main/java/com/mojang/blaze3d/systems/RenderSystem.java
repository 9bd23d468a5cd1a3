// Stand-in for Minecraft 1.19.2's renderer (not the real one): records the textures bound, and reports a texture missing from the resources as Minecraft does.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.DataResources;

public class RenderSystem {
	public static final List<ResourceLocation> boundTextures = new ArrayList<>();
	public static final List<ResourceLocation> missingTextures = new ArrayList<>();

	/**
	 * Records every bound texture; Minecraft's renderer keeps no such list.
	 */
	public static void setShaderTexture(int unit, ResourceLocation texture) {
		boundTextures.add(texture);
		if (!DataResources.exists("assets/" + texture.getNamespace() + "/" + texture.getPath())) {
			missingTextures.add(texture);
			System.err.println("Failed to load texture: " + texture);
		}
	}

	public static void m_157456_(int unit, ResourceLocation texture) {
		setShaderTexture(unit, texture);
	}

	public static void m_157429_(float r, float g, float b, float a) {
	}

	public static void m_69478_() {
	}

	public static void m_69453_() {
	}

	public static void m_69461_() {
	}
}
