/*
 * Light blue portal gate crystal; inherits everything from PortalGateCrystalBlock.
 */
package net.rensavo.portalgates.block;

public class LightBluePortalGateCrystalBlock extends PortalGateCrystalBlock {
}
