// Bukkit stand-in.
package org.bukkit.inventory.meta;

public class ItemMeta {
	// No item is shown, so its name is not kept.
	public void setDisplayName(String name){ }
}
