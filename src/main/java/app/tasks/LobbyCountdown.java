package app.tasks;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;

/**
 * Main Code for the Lobby Countdown. Counts down once per second and,
 * when the countdown reaches 0, stops itself and prepares a new game.
 * It is used for the Lobby Countdown
 */
public class LobbyCountdown {
	
	private static Boolean running = false;
	private static Integer taskId = null;
	public static Integer secondsLeft = 60;
	
	/**
	 * Starts the Lobby Countdown
	 */
	public LobbyCountdown(){
		if(running == false){
			// A leftover task is cancelled before scheduling, so two countdowns never tick at
			// once.
			if(taskId != null){
				Bukkit.getServer().getScheduler().cancelTask(taskId);
			}
			
			running = true;
			secondsLeft = 60;
			
			// Runs at once and then every 20 ticks (one second at 20 ticks per second). Starting
			// from 60, the 60th run reaches 0.
			taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(TimeBomb.getInstance(), new Runnable(){
				public void run(){
					secondsLeft--;
					
					if(secondsLeft <= 0){
						running = false;
						
						// stop() also sets secondsLeft back to 60 before prepareGame runs.
						stop();
						
						GameManager.prepareGame();
					}
				}
			}, 0, 20);
		}
	}
	
	/**
	 * Stops the Lobby Countdown
	 */
	public static void stop(){
		if(taskId != null){
			Bukkit.getServer().getScheduler().cancelTask(taskId);
			
			running = false;
			secondsLeft = 60;
			
			taskId = null;
		}
	}
}
