// Stand-in for Minecraft 1.19.2's renderer (not the real one): the transform stack handed to drawing calls; the stand-in draws nothing.
package com.mojang.blaze3d.vertex;

/**
 * Holds no transforms here, unlike Minecraft's, which keeps a matrix stack.
 */
public class PoseStack {
}
