/*
 * Saves the admin's current position as the lobby, game or dead zone in config.yml, then reloads
 * the zones, so setting the last missing zone enables the game at once.
 */
package commands;

import main.TimeBomb;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import utilities.ConfigManager;
import utilities.PermissionUtil;

public class ZoneCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if(sender instanceof Player == false || PermissionUtil.isAdmin(sender) == false){
			sender.sendMessage("§cOnly admins in the game can set zones.");
		}
		else if(args.length != 1 || args[0].toLowerCase().matches("lobby|game|dead") == false){
			sender.sendMessage("§c/tbzone <lobby|game|dead>");
		}
		else{
			// The zone is where the player stands, saved like the signs.
			Location l = ((Player) sender).getLocation();
			// createSection replaces an earlier zone of the same name.
			ConfigurationSection c = TimeBomb.getInstance().getConfig().createSection("zones." + args[0].toLowerCase());
			c.set("X", l.getX());
			c.set("Y", l.getY());
			c.set("Z", l.getZ());
			c.set("W", l.getWorld().getName());
			TimeBomb.getInstance().saveConfig();
			
			// Re-reads all three zones; once all are set, a DISABLED game goes back to NONE.
			ConfigManager.setup();
			sender.sendMessage("§aZone " + args[0].toLowerCase() + " set.");
		}
		
		return true;
	}
	
}
