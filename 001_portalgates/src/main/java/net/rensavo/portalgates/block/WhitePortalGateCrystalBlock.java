/*
 * White portal gate crystal; adds nothing to PortalGateCrystalBlock's inherited behavior.
 */
package net.rensavo.portalgates.block;

public class WhitePortalGateCrystalBlock extends PortalGateCrystalBlock {
}
