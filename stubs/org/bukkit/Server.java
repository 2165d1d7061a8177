// Stand-in for the Bukkit server: loads the plug-in of plugin.yml and reads console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface, this is a class. It loads only the one plug-in
 * named as main in plugin.yml, while Bukkit loads each plug-in in the plugins folder.
 */
public class Server {
	
	public final Map<String, Object> description;
	private final JavaPlugin plugin;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final HashMap<String, World> worlds = new HashMap<String, World>();
	private final LinkedHashMap<String, Player> players = new LinkedHashMap<String, Player>();
	
	public Server() throws Exception {
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.onLoad();
		pluginManager.enablePlugin(plugin);
	}
	
	public PluginManager getPluginManager(){ return pluginManager; }
	public BukkitScheduler getScheduler(){ return scheduler; }
	public Collection<Player> getOnlinePlayers(){ return players.values(); }
	public Player getPlayer(String name){ return players.get(name); }
	// Worlds are made when first asked for.
	public World getWorld(String name){
		if(!worlds.containsKey(name)){ worlds.put(name, new World(name)); }
		return worlds.get(name);
	}
	
	public boolean dispatchCommand(CommandSender sender, String commandLine){
		String[] args = commandLine.split(" ");
		// Looks up only the plug-in's own commands, unlike Bukkit, which also has its built-in
		// commands.
		PluginCommand command = plugin.getCommand(args[0].toLowerCase());
		if(command == null || !command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length))){
			sender.sendMessage("Unknown command.");
			return false;
		}
		return true;
	}
	
	// One console line: see the README for the lines it takes.
	public void run(String line){
		String[] a = line.trim().split(" ", 6);
		Player p = players.get(a[0]);
		if(a[0].equals("join")){
			p = new Player(a[1], a.length > 2 && a[2].equals("op"), getWorld("world").getSpawnLocation());
			players.put(a[1], p);
			pluginManager.callEvent(new PlayerJoinEvent(p));
		}
		else if(a[0].equals("quit")){ pluginManager.callEvent(new PlayerQuitEvent(players.remove(a[1]))); }
		else if(a[0].equals("tick")){
			for(int i = 0; i < Integer.parseInt(a[1]); i++){ scheduler.tick(); }
		}
		else if(a[0].equals("look")){
			BlockState state = block(a, 1).getState();
			System.out.println(state instanceof Sign ? String.join(" | ", ((Sign) state).getLines()).replaceAll("§.", "") : "no sign");
		}
		else if(a[0].equals("stop")){ pluginManager.disablePlugin(plugin); }
		else if(a[1].startsWith("/")){
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, line.trim().substring(a[0].length() + 1));
			pluginManager.callEvent(event);
			if(!event.isCancelled()){ p.performCommand(event.getMessage().substring(1)); }
		}
		else if(a[1].equals("hit")){ pluginManager.callEvent(new EntityDamageByEntityEvent(p, players.get(a[2]), DamageCause.ENTITY_ATTACK)); }
		else if(a[1].equals("move")){
			Location from = p.getLocation();
			PlayerMoveEvent event = new PlayerMoveEvent(p, from, new Location(from.getWorld(), from.getX() + 1, from.getY(), from.getZ()));
			pluginManager.callEvent(event);
			if(!event.isCancelled()){ p.teleport(event.getTo()); }
			System.out.println(p.getName() + " stands at " + p.getLocation());
		}
		else if(a[1].equals("sign")){
			Block block = block(a, 2);
			block.setType(Material.SIGN_POST);
			SignChangeEvent event = new SignChangeEvent(block, p, new String[]{a.length > 5 ? a[5] : "", "", "", ""});
			pluginManager.callEvent(event);
			for(int i = 0; i < 4 && !event.isCancelled(); i++){ ((Sign) block.getState()).setLine(i, event.getLines()[i]); }
		}
		else if(a[1].equals("click")){ pluginManager.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(a, 2))); }
		else if(a[1].equals("break")){
			BlockBreakEvent event = new BlockBreakEvent(block(a, 2), p);
			pluginManager.callEvent(event);
			if(!event.isCancelled()){ event.getBlock().setType(Material.AIR); }
		}
		else{
			System.out.println("Unknown line: " + line);
		}
	}
	
	private Block block(String[] a, int i){ return getWorld("world").getBlockAt(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2])); }
	// Reads console lines until "stop" or the end of the input, then disables the plug-in.
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop")){
			try{
				server.run(line);
			}
			catch(RuntimeException e){ System.out.println("Could not run \"" + line + "\": " + e); }
		}
		server.run("stop");
	}
}
