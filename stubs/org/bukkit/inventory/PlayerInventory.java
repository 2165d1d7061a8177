// Bukkit stand-in: the first item is in hand; of the armour only the helmet is kept.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
	private final ArrayList<ItemStack> items = new ArrayList<ItemStack>();
	private ItemStack helmet = null;
	
	public void clear(){ items.clear(); }
	// Nothing is left over: no size.
	public HashMap<Integer, ItemStack> addItem(ItemStack... add){
		items.addAll(Arrays.asList(add));
		return new HashMap<Integer, ItemStack>();
	}
	
	public ItemStack getItemInHand(){ return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0); }
	public void setItemInHand(ItemStack item){
		if(!items.isEmpty()){ items.remove(0); }
		if(item != null){ items.add(0, item); }
	}
	
	public ItemStack getHelmet(){ return helmet; }
	public void setHelmet(ItemStack item){ helmet = item; }
	public void setChestplate(ItemStack item){ }
	public void setLeggings(ItemStack item){ }
	public void setBoots(ItemStack item){ }
}
