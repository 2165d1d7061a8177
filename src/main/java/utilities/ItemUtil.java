/*
 * Names the given stack a gold Powerup in place and returns that same stack.
 */
package utilities;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtil {
	
	public static ItemStack toPowerup(ItemStack item){
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName("§6Powerup");
		item.setItemMeta(meta);
		
		return item;
	}
	
}
