/*
 * Black portal gate crystal; inherits every behavior from PortalGateCrystalBlock unchanged.
 */
package net.rensavo.portalgates.block;

public class BlackPortalGateCrystalBlock extends PortalGateCrystalBlock {
}
