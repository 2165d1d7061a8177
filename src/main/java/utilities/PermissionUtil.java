/*
 * Tests the admin permission of any sender and the powerups permission of a player.
 */
package utilities;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermissionUtil {
	
	public static Boolean isAdmin(CommandSender sender){
		return sender.hasPermission("timebomb.admin");
	}
	
	public static Boolean hasPermission(Player p){
		return p.hasPermission("timebomb.powerups");
	}
	
}
