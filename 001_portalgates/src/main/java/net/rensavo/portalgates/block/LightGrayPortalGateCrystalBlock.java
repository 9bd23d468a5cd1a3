/*
 * Light gray portal gate crystal; inherits everything from PortalGateCrystalBlock.
 */
package net.rensavo.portalgates.block;

public class LightGrayPortalGateCrystalBlock extends PortalGateCrystalBlock {
}
