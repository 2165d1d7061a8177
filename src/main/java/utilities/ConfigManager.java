/*
 * Loads config.yml and turns its saved zones into the lobby, game and dead locations, disabling
 * the game while any zone is missing. setup must run after load, and again after a zone changes.
 */
package utilities;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

import utilities.enums.GameState;

public class ConfigManager {
	
	/**
	 * saveDefaultConfig writes the packed default only when no file exists; reloadConfig then
	 * reads the file on disk.
	 */
	public static void load(){
		TimeBomb.getInstance().saveDefaultConfig();
		TimeBomb.getInstance().reloadConfig();
	}
	
	/**
	 * Reads the debug flag and the zones. The game is disabled while a zone is missing.
	 */
	public static void setup(){
		TimeBomb.debugMode = TimeBomb.getInstance().getConfig().getBoolean("debug");
		
		TimeBomb.spawnLocation = getZone("lobby");
		GameManager.gameSpawn = getZone("game");
		GameManager.deadSpawn = getZone("dead");
		
		if(TimeBomb.spawnLocation == null || GameManager.gameSpawn == null || GameManager.deadSpawn == null){
			GameManager.gameState = GameState.DISABLED;
		}
		else if(GameManager.gameState == GameState.DISABLED){
			GameManager.gameState = GameState.NONE;
		}
	}
	
	private static Location getZone(String name){
		ConfigurationSection c = TimeBomb.getInstance().getConfig().getConfigurationSection("zones." + name);
		
		if(c == null){
			return null;
		}
		
		return new Location(Bukkit.getWorld(c.getString("W")), c.getDouble("X"), c.getDouble("Y"), c.getDouble("Z"));
	}
	
	/**
	 * Reads the disabled key of config.yml, which is separate from the DISABLED game state.
	 */
	public static Boolean isDisabled(){
		return TimeBomb.getInstance().getConfig().getBoolean("disabled");
	}
	
}
