package utilities;

import main.GameManager;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerReset {
	
	/**
	 * Puts the player in survival mode; the carrier gets the TNT helmet back.
	 */
	public static void apply(Player p){
		p.setGameMode(GameMode.SURVIVAL);
		
		if(p == GameManager.bomb){
			p.getInventory().setHelmet(new ItemStack(Material.TNT, 1));
		}
	}
	
}
