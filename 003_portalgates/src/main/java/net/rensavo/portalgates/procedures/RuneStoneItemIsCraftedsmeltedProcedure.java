/*
 * Marks a freshly crafted or smelted rune stone by renaming it and, the first time only, storing a
 * default mode.
 */
package net.rensavo.portalgates.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RuneStoneItemIsCraftedsmeltedProcedure {
   public static void execute(ItemStack itemstack) {
      itemstack.m_41714_(Component.m_237113_("§dRune Stone: §fReady"));
      // A missing boolean reads as false, so only a stack without the flag gets "Link"; any stored
      // mode is kept.
      if (!itemstack.m_41784_().m_128471_("PortalGatesHasMode")) {
         itemstack.m_41784_().m_128359_("PortalGatesMode", "Link");
         itemstack.m_41784_().m_128379_("PortalGatesHasMode", true);
      }
   }
}
