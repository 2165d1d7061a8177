// Bukkit stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
	private final Entity who;
	
	public InventoryClickEvent(Entity who){ this.who = who; }
	public Entity getWhoClicked(){ return who; }
}
