package net.rensavo.portalgates.procedures;

import net.minecraft.network.chat.TextComponent;
import net.minecraft.world.item.ItemStack;

public class RuneStoneItemIsCraftedsmeltedProcedure {
   public static void execute(ItemStack itemstack) {
      itemstack.m_41714_(new TextComponent("§dRune Stone: §fReady"));
      if (!itemstack.m_41784_().m_128471_("HasMode")) {
         itemstack.m_41784_().m_128359_("Mode", "Link");
         itemstack.m_41784_().m_128379_("HasMode", true);
      }
   }
}
