// Bukkit stand-in: config.yml lies in plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private final Map<String, Object> description = Bukkit.getServer().description;
	private final File configFile = new File("plugins/" + description.get("name"), "config.yml");
	private final HashMap<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private Map<String, Object> config = null;
	
	public void onLoad(){ }
	public void onEnable(){ }
	public void onDisable(){ }
	public Server getServer(){ return Bukkit.getServer(); }
	/**
	 * A path built from the name, not the loaded jar as in Bukkit.
	 */
	protected File getFile(){ return new File("plugins", description.get("name") + ".jar"); }
	public ConfigurationSection getConfig(){
		if(config == null){ reloadConfig(); }
		return new ConfigurationSection(config);
	}
	
	// A missing or empty file reads as an empty config.
	public void reloadConfig(){
		// Unlike Bukkit, the jar's config.yml is not set as defaults, so absent keys read as null
		// or zero.
		config = new LinkedHashMap<String, Object>();
		try(FileInputStream in = new FileInputStream(configFile)){
			Map<String, Object> read = new Yaml().load(in);
			config = read != null ? read : config;
		}
		catch(IOException e){ System.out.println(e); }
	}
	
	public void saveConfig(){
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(FileWriter out = new FileWriter(configFile)){ new Yaml(options).dump(getConfig().getValues(false), out); }
		catch(IOException e){ System.out.println(e); }
	}
	
	public void saveDefaultConfig(){
		configFile.getParentFile().mkdirs();
		try{
			if(!configFile.exists()){ Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath()); }
		}
		catch(IOException e){ System.out.println(e); }
	}
	
	// Only the commands that plugin.yml names are there.
	public PluginCommand getCommand(String name){
		if(!((Map<?, ?>) description.get("commands")).containsKey(name)){ return null; }
		if(!commands.containsKey(name)){ commands.put(name, new PluginCommand(name)); }
		return commands.get(name);
	}
	
	@Override
	public String toString(){ return description.get("name") + " v" + description.get("version"); }
}
