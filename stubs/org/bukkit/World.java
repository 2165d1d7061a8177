// Bukkit stand-in: blocks by coordinates, spawn at 0, 64, 0.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

public class World {
	private final String name;
	private final HashMap<String, Block> blocks = new HashMap<String, Block>();
	
	public World(String name){ this.name = name; }
	public String getName(){ return name; }
	/**
	 * Fixed spawn; Bukkit gives the world's set spawn point.
	 */
	public Location getSpawnLocation(){ return new Location(this, 0, 64, 0); }
	public Block getBlockAt(int x, int y, int z){
		String key = x + " " + y + " " + z;
		if(!blocks.containsKey(key)){ blocks.put(key, new Block(this, x, y, z)); }
		return blocks.get(key);
	}
}
