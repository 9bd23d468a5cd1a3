/*
 * Magenta portal gate crystal; inherits every behavior from PortalGateCrystalBlock unchanged.
 */
package net.rensavo.portalgates.block;

public class MagentaPortalGateCrystalBlock extends PortalGateCrystalBlock {
}
