/*
 * Pink portal gate crystal; all behavior is inherited from PortalGateCrystalBlock.
 */
package net.rensavo.portalgates.block;

public class PinkPortalGateCrystalBlock extends PortalGateCrystalBlock {
}
