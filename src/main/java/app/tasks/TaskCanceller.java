package app.tasks;

import org.bukkit.Bukkit;

/**
 * Holds an optional scheduled task that can be cancelled
 */
public class TaskCanceller {
	
	private static Integer taskId = null;
	
	/**
	 * Stops the Canceller
	 */
	public static void stop(){
		if(taskId != null){
			Bukkit.getServer().getScheduler().cancelTask(taskId);
			
			// Cleared so that a second stop() call does nothing.
			taskId = null;
		}
	}
	
}
