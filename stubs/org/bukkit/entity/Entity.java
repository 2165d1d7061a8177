// Bukkit stand-in.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private Location location;
	
	public Entity(Location location){ this.location = location; }
	public Location getLocation(){ return location; }
	public World getWorld(){ return location.getWorld(); }
	public boolean teleport(Location location){
		this.location = location;
		return true;
	}
	
	// The stand-in keeps no entities in its worlds.
	public void remove(){ }
}
