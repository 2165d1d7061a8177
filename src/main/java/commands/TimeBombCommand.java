/*
 * Handles the /tb subcommands, picking a branch by the lowercased first argument. reload and
 * update need admin rights but no player, so the console can use them. join, leave and vote need a
 * player and are passed on to GameManager or MapVotes.
 */
package commands;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import utilities.MapVotes;
import utilities.PermissionUtil;
import utilities.Updater;
import utilities.enums.VoteType;

public class TimeBombCommand implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		String sub = args.length > 0 ? args[0].toLowerCase() : "";
		
		if(sub.equals("reload") || sub.equals("update")){
			if(PermissionUtil.isAdmin(sender) == false){
				sender.sendMessage("§cYou don't have permission to do that.");
			}
			else if(sub.equals("reload")){
				GameManager.reloading = true;
				TimeBomb.reloadPlugin();
				sender.sendMessage("§aTimeBomb reloaded.");
			}
			else if(new Updater(TimeBomb.getInstance(), "timebomb", TimeBomb.getPluginFile(), Updater.DownloadMode.DEFAULT, true).getResult() == Updater.UpdateResult.SUCCESS){
				sender.sendMessage("§aThe update was downloaded. It is installed at the next restart.");
			}
			else{
				sender.sendMessage("§cNo update was downloaded.");
			}
		}
		else if(sender instanceof Player == false){
			sender.sendMessage("§cOnly players can do that.");
		}
		else if(sub.equals("join")){
			GameManager.joinGame((Player) sender);
		}
		else if(sub.equals("leave")){
			GameManager.leaveGame((Player) sender, false);
		}
		else if(sub.equals("vote") && args.length > 1 && args[1].matches("up|down") && GameManager.gameSpawn != null){
			MapVotes.castVote(GameManager.gameSpawn.getWorld().getName(), args[1].equals("up") ? VoteType.UPVOTE : VoteType.DOWNVOTE);
			sender.sendMessage("§aThanks for your vote!");
		}
		else if(sub.equals("vote")){
			sender.sendMessage("§c/tb vote <up|down>");
		}
		else{
			sender.sendMessage("§e/tb join§7, §e/tb leave§7, §e/tb vote <up|down>§7, §e/tb reload§7, §e/tb update");
		}
		
		// Always true, so Bukkit never adds the usage text from plugin.yml.
		return true;
	}
	
}
