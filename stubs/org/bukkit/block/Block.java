// Bukkit stand-in; a sign block's state is its Sign.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type;
	private BlockState state;
	
	public Block(World world, int x, int y, int z){
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		setType(Material.AIR);
	}
	
	public Material getType(){ return type; }
	public void setType(Material type){
		this.type = type;
		state = type == Material.SIGN || type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}
	
	/**
	 * The same live object each call, unlike Bukkit, which returns a new snapshot.
	 */
	public BlockState getState(){ return state; }
	public World getWorld(){ return world; }
	public Location getLocation(){ return new Location(world, x, y, z); }
	public int getX(){ return x; }
	public int getY(){ return y; }
	public int getZ(){ return z; }
}
