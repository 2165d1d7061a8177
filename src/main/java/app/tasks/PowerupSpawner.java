/*
 * Schedules a repeating task that, while the game state is PROGRESS and inGame holds at most 40
 * players, gives each online player who both passes PermissionUtil.hasPermission and is in inGame
 * one random item turned into a powerup by ItemUtil.toPowerup. When that condition fails the task
 * cancels itself through stop, which shares the static taskId with the constructor.
 */
package app.tasks;

import java.util.Random;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import utilities.ItemUtil;
import utilities.PermissionUtil;
import utilities.enums.GameState;

/**
 * Main code for the Powerup Spawning in TimeBomb. If the game is not in
 * progress or there are more than 40 players in the Game, the task stops.
 */
public class PowerupSpawner {
	
	private static Integer taskId = null;
	
	public PowerupSpawner(){
		// The first run comes after 140 ticks and then one every 600 ticks, which at 20 ticks per
		// second is 7 and 30 seconds.
		taskId = TimeBomb.instance.getServer().getScheduler().scheduleSyncRepeatingTask(TimeBomb.instance, new Runnable(){
				public void run(){
					if(GameManager.gameState == GameState.PROGRESS  && GameManager.inGame.size() <= 40){
						for(Player p : Bukkit.getServer().getOnlinePlayers()){
							if(PermissionUtil.hasPermission(p) == true){
								if(GameManager.inGame.contains(p)){
									Random r = new Random();
									ItemStack powerup = new ItemStack(Material.SNOW_BALL, 1);
									
									// nextInt(3) yields 0, 1 or 2, so each of the three items has
									// a one-in-three chance.
									switch(r.nextInt(3)){
										case 0:
											powerup = new ItemStack(Material.SNOW_BALL, 1);
										break;
										case 1:
											powerup = new ItemStack(Material.SLIME_BALL, 1);
										break;
										case 2:
											powerup = new ItemStack(Material.FEATHER, 1);
										break;
									}
									
									p.getInventory().addItem(ItemUtil.toPowerup(powerup));
									
									p.sendMessage("§aYou were given a random powerup.");
								}
							}
							
							p.updateInventory();
						}
						
					}
					else{
						stop();
					}
			}
		}, 140, 600);
	}
			
	/**
	 * Stops the Task of generating Powerups.
	 */
	public static void stop(){
		if(taskId != null){
			Bukkit.getServer().getScheduler().cancelTask(taskId);
			
			taskId = null;
		}
	}
	
}
