// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class PlayerGameModeChangeEvent extends PlayerEvent {
	private final GameMode mode;
	
	public PlayerGameModeChangeEvent(Player who, GameMode mode){
		super(who);
		this.mode = mode;
	}
	
	public GameMode getNewGameMode(){ return mode; }
}
