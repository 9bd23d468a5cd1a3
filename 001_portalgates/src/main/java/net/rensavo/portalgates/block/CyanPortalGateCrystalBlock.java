/*
 * Cyan portal gate crystal; all behavior is inherited from PortalGateCrystalBlock.
 */
package net.rensavo.portalgates.block;

public class CyanPortalGateCrystalBlock extends PortalGateCrystalBlock {
}
