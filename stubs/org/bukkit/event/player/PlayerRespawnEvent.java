// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
	private Location location;
	
	public PlayerRespawnEvent(Player who, Location location){
		super(who);
		this.location = location;
	}
	
	/**
	 * Unread here; Bukkit respawns there.
	 */
	public void setRespawnLocation(Location location){ this.location = location; }
}
