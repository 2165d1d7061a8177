/*
 * Builds a new four-page written book that explains joining, the bomb, powerups and the shop.
 */
package utilities;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class GuideBookFactory {
	
	public static ItemStack create(){
		ItemStack book = new ItemStack(Material.WRITTEN_BOOK, 1);
		BookMeta meta = (BookMeta) book.getItemMeta();
		
		meta.setTitle("How to play TimeBomb");
		meta.setAuthor("TimeBomb");
		// In Minecraft text, §l starts bold and §r resets the formatting.
		meta.addPage("§lJoining§r\n\n/tb join, or a join sign. The game starts with 2 or more players.",
				"§lThe bomb§r\n\nThe carrier wears TNT. Hit a player to pass it on before it explodes. The last player alive wins.",
				"§lPowerups§r\n\nHit with a snowball to freeze, a slime ball to bounce, a feather to leap.",
				"§lShop and score§r\n\n/tbshop buys powerups for 5$. /tbscore shows your stats.");
		// getItemMeta gives a copy, so the changes only count once the meta is set back.
		book.setItemMeta(meta);
		
		return book;
	}
	
}
