// Bukkit stand-in.
package org.bukkit;

/**
 * Nine of Bukkit's many materials.
 */
public enum Material {
	AIR, SIGN, SIGN_POST, WALL_SIGN, SNOW_BALL, SLIME_BALL, FEATHER, TNT, WRITTEN_BOOK
}
