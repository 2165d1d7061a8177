// Bukkit stand-in; messages go to standard output.
package org.bukkit.entity;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private GameMode gameMode = GameMode.SURVIVAL;
	private int level = 0;
	
	public Player(String name, boolean op, Location location){
		super(location);
		this.name = name;
		this.op = op;
	}
	
	public String getName(){ return name; }
	// An op has every permission, others those that plugin.yml gives by default.
	public boolean hasPermission(String name){
		Map<?, ?> permission = (Map<?, ?>) ((Map<?, ?>) Bukkit.getServer().description.get("permissions")).get(name);
		// Bukkit instead denies ops a permission whose default is false and grants one with
		// default not op to non-ops.
		return op || (permission != null && Boolean.TRUE.equals(permission.get("default")));
	}
	
	public void sendMessage(String message){ System.out.println("[" + name + "] " + message.replaceAll("§.", "")); }
	public boolean performCommand(String command){ return Bukkit.getServer().dispatchCommand(this, command); }
	public PlayerInventory getInventory(){ return inventory; }
	public int getLevel(){ return level; }
	public void setLevel(int level){ this.level = level; }
	public void setGameMode(GameMode mode){ gameMode = mode; }
	// Not kept by the stand-in.
	public void setExp(float exp){ }
	public void setHealth(double health){ }
	public void setFoodLevel(int food){ }
	public void setVelocity(Vector velocity){ }
	public void updateInventory(){ }
}
