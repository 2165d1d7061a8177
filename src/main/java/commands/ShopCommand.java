/*
 * Sells powerups for 5$ each and shows a player's stats, both read from and written to the
 * database. One executor serves both commands: /tbscore prints four values read through Database,
 * and any other command it is given is handled as the shop. In the shop the argument picks a slot
 * of two parallel arrays, the cash is checked, then lowered by a separate UPDATE, and the powerup
 * item is added.
 */
package commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import utilities.Database;
import utilities.ItemUtil;

/**
 * Serves /tbshop and /tbscore.
 */
public class ShopCommand implements CommandExecutor {
	
	/**
	 * names[i] is sold as powerups[i], so both arrays must keep the same order and length.
	 */
	private static final String[] names = {"snowball", "slimeball", "feather"};
	private static final Material[] powerups = {Material.SNOW_BALL, Material.SLIME_BALL, Material.FEATHER};
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player == false){
			sender.sendMessage("§cOnly players can do that.");
			return true;
		}
		
		Player p = (Player) sender;
		String name = p.getName();
		
		if(cmd.getName().equalsIgnoreCase("tbscore")){
			p.sendMessage("§ePoints: " + Database.getPoints(name) + " | Cash: " + Database.getCash(name) + "$ | Deaths: " + Database.getDeaths(name) + " | Games: " + Database.getPlayed(name));
			return true;
		}
		
		for(int i = 0; i < names.length; i++){
			// Only one argument that matches, in any letter case, buys; any other input ends at
			// the help line below.
			if(args.length == 1 && args[0].equalsIgnoreCase(names[i])){
				if(Database.getCash(name) < 5){
					p.sendMessage("§cYou need 5$ for a powerup.");
				}
				else{
					Database.execute("UPDATE `PLAYERS` SET `CASH` = `CASH` - 5 WHERE `NAME` = ?", name);
					p.getInventory().addItem(ItemUtil.toPowerup(new ItemStack(powerups[i], 1)));
					p.updateInventory();
					p.sendMessage("§aYou bought a " + names[i] + " powerup.");
				}
				
				return true;
			}
		}
		
		p.sendMessage("§eShop: /tbshop <snowball|slimeball|feather>, 5$ each");
		return true;
	}
	
}
