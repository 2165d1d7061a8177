// Bukkit stand-in; no book is shown, so nothing is kept.
package org.bukkit.inventory.meta;

public class BookMeta extends ItemMeta {
	public void setTitle(String title){ }
	public void setAuthor(String author){ }
	public void addPage(String... pages){ }
}
