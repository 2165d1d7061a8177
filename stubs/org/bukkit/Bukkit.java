// Bukkit stand-in.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	static Server server = null;
	
	public static Server getServer(){ return server; }
	public static BukkitScheduler getScheduler(){ return server.getScheduler(); }
	/**
	 * Creates missing worlds, unlike Bukkit.
	 */
	public static World getWorld(String name){ return server.getWorld(name); }
}
