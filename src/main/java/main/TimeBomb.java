/*
 * Entry point of the Bukkit plugin: onEnable publishes the static instance, starts Metrics, loads
 * configuration and, unless the configuration reports it disabled, registers listeners and
 * commands, opens the database and starts the lobby countdown, powerup spawner and sign updater.
 * onDisable cancels every scheduled task of the plugin, kicks all players, resets the game and
 * closes the database. reloadPlugin chains the two by disabling and re-enabling the plugin.
 */
package main;

import commands.ShopCommand;
import commands.TimeBombCommand;
import commands.ZoneCommand;
import listeners.EntityListener;
import listeners.PlayerListener;
import listeners.WeatherListener;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import app.tasks.LobbyCountdown;
import app.tasks.PowerupSpawner;
import app.tasks.SignUpdater;
import utilities.ConfigManager;
import utilities.Database;
import utilities.Metrics;
import utilities.StartupTasks;

public class TimeBomb extends JavaPlugin {
	
	Logger logger = Logger.getLogger("Minecraft");
	
	public static TimeBomb instance = null;
	
	public static Location spawnLocation = null;
	
	public static Boolean active = true;
	public static Boolean autoJoin = false;
	public static Boolean debugMode = false;
	
	private final PlayerListener playerListener = new PlayerListener();
	private final EntityListener entityListener = new EntityListener();
	private final WeatherListener weatherListener = new WeatherListener();
	
	@Override
	public void onEnable(){
		// Set first because the tasks started below schedule themselves against TimeBomb.instance
		// or getInstance.
		instance = this;
		// onDisable and SignUpdater.render read this flag, so clearing it makes a finished reload
		// show normal status again.
		GameManager.reloading = false;
		
		try{
			Metrics metrics = new Metrics(this);
			
			metrics.start();
		}
		catch(IOException e){
			logger.warning("[TimeBomb] Could not start Metrics!");
		}
		
		ConfigManager.load();
		ConfigManager.setup();
		
		// When disabled, no listeners, commands or tasks start, yet onDisable still kicks players
		// and resets the game.
		if(ConfigManager.isDisabled() == false){
			registerListeners();
			registerCommands();
			
			new Database();
			
			new StartupTasks();
			
			new LobbyCountdown();
			new PowerupSpawner();
			new SignUpdater();
			
			logger.info(this + " enabled!");
		}
	}
	
	@Override
	public void onDisable(){
		// This plugin's scheduled tasks are cancelled first, so none run while players are kicked
		// and the game is reset.
		Bukkit.getServer().getScheduler().cancelTasks(this);
		
		if(GameManager.reloading == true){
			GameManager.kickAll("§cTimeBomb is reloading. Kicking all players...");
		}
		else{
			GameManager.kickAll("§cTimeBomb gets disabled. Kicking all players...");
		}
		
		GameManager.resetGame();
		Database.close();
		
		logger.info(this + " disabled!");
	}
	
	@Override
	public void onLoad(){
		instance = this;
	}
	
	private void registerListeners(){
		PluginManager pm = getServer().getPluginManager();
		
		pm.registerEvents(entityListener, this);
		pm.registerEvents(playerListener, this);
		pm.registerEvents(weatherListener, this);
	}
	
	private void registerCommands(){
		this.getCommand("tbzone").setExecutor(new ZoneCommand());
		this.getCommand("tb").setExecutor(new TimeBombCommand());
		this.getCommand("tbshop").setExecutor(new ShopCommand());
		this.getCommand("tbscore").setExecutor(new ShopCommand());
	}
	
	public static TimeBomb getInstance(){
		return instance;
	}
	
	public static void reloadPlugin(){
		getInstance().reloadConfig();
		// Disabling runs onDisable and enabling runs onEnable again, which schedules the tasks
		// anew.
		Bukkit.getServer().getPluginManager().disablePlugin(getInstance());
		Bukkit.getServer().getPluginManager().enablePlugin(getInstance());
	}
	
	public static File getPluginFile(){
		return getInstance().getFile();
	}
	
}
