// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerEvent {
	public enum TeleportCause {
		/**
		 * Three of Bukkit's teleport causes only.
		 */
		ENDER_PEARL, NETHER_PORTAL, END_PORTAL
	}
	
	private final TeleportCause cause;
	
	public PlayerTeleportEvent(Player who, TeleportCause cause){
		super(who);
		this.cause = cause;
	}
	
	public TeleportCause getCause(){ return cause; }
}
