// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.Location;

public class Item extends Entity {
	public Item(Location location){ super(location); }
}
