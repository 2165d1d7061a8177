// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerEvent {
	private final Item item;
	
	public PlayerPickupItemEvent(Player who, Item item){
		super(who);
		this.item = item;
	}
	
	public Item getItem(){ return item; }
}
