/*
 * Lime portal gate crystal; all behavior comes from PortalGateCrystalBlock unchanged.
 */
package net.rensavo.portalgates.block;

public class LimePortalGateCrystalBlock extends PortalGateCrystalBlock {
}
