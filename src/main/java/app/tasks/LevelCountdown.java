package app.tasks;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Main Code for the Level Countdown. If there is no remaining second,
 * the game is started. Otherwise, the Level of every
 * player in the game will be set. It is used for the Game Countdown.
 */
public class LevelCountdown {
	
	private static Integer taskId = null;
	public static Integer secondsLeft = 0;
	
	/**
	 * Starts the Level Countdown
	 */
	public LevelCountdown(){
		// Cancels any earlier countdown so that only one task sets player levels.
		stop();
		
		secondsLeft = 60;
		
		// Runs once a second from 60. Players see 60 down to 1 as their level, and the run after 1
		// finds 0 and starts the game.
		taskId = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(TimeBomb.getInstance(), new Runnable(){
			public void run(){
				if(secondsLeft == 0){
					GameManager.startGame();
					
					secondsLeft = 0;
				}
				else{
					if(GameManager.inGame != null){
						for(Player p : GameManager.inGame){
							// The experience level bar is used to show the seconds remaining.
							p.setLevel(secondsLeft);
						}
					}
					
					secondsLeft--;
				}
			}
		}, 0, 20);
	}
	
	/**
	 * Stops the Level Countdown
	 */
	public static void stop(){
		if(taskId != null){
			Bukkit.getServer().getScheduler().cancelTask(taskId);
			
			taskId = null;
		}
	}
}
