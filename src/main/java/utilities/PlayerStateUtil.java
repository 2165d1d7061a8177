/*
 * Keeps a list of frozen players; each freeze adds an entry that a task removes 60 ticks later.
 */
package utilities;

import java.util.ArrayList;

import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerStateUtil {
	
	private static ArrayList<Player> frozen = new ArrayList<Player>();
	
	/**
	 * Freezes the player for 60 ticks (3 seconds).
	 */
	public static void freeze(final Player p){
		frozen.add(p);
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(TimeBomb.getInstance(), new Runnable(){
			public void run(){
				// Removes one entry only, so a player frozen twice stays frozen until the second
				// freeze ends.
				frozen.remove(p);
			}
		}, 60);
	}
	
	public static Boolean isFrozen(Player p){
		return frozen.contains(p);
	}
	
}
