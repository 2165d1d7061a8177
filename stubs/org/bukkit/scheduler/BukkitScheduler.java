// Bukkit stand-in: tasks run on a tick counter that the server moves on.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	
	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}
	
	private final LinkedHashMap<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private int lastId = 0;
	private long now = 0;
	
	// A period below 0 runs the task once.
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period){
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = now + Math.max(1, delay);
		task.period = period;
		tasks.put(++lastId, task);
		return lastId;
	}
	
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay){ return scheduleSyncRepeatingTask(plugin, runnable, delay, -1); }
	public void cancelTask(int id){ tasks.remove(id); }
	public void cancelTasks(Plugin plugin){
		for(Integer id : new ArrayList<Integer>(tasks.keySet())){ if(tasks.get(id).plugin == plugin){ tasks.remove(id); } }
	}
	// Runs every task that is due and not cancelled.
	public void tick(){
		now++;
		for(Integer id : new ArrayList<Integer>(tasks.keySet())){
			Task task = tasks.get(id);
			if(task != null && task.next <= now){
				if(task.period < 0){ tasks.remove(id); }
				else{
					task.next = now + Math.max(1, task.period);
				}
				task.runnable.run();
			}
		}
	}
}
