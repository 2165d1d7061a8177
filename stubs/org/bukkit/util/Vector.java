// Bukkit stand-in.
package org.bukkit.util;

public class Vector {
	/**
	 * Lacks Bukkit's getters and arithmetic.
	 */
	private final double x, y, z;
	
	public Vector(double x, double y, double z){
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
