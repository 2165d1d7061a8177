// Bukkit stand-in.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityEvent {
	private final List<ItemStack> drops = new ArrayList<ItemStack>();
	
	public PlayerDeathEvent(Player what){ super(what); }
	@Override
	public Player getEntity(){ return (Player) entity; }
	public List<ItemStack> getDrops(){ return drops; }
	/**
	 * Both setters ignore their argument, which Bukkit stores.
	 */
	public void setDroppedExp(int exp){ }
	public void setDeathMessage(String message){ }
}
