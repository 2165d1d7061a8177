// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerEvent {
	private final String message;
	
	public PlayerCommandPreprocessEvent(Player who, String message){
		super(who);
		this.message = message;
	}
	
	public String getMessage(){ return message; }
}
