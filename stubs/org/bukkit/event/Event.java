// Bukkit stand-in; it keeps the cancel flag of every event.
package org.bukkit.event;

public class Event {
	private boolean cancelled = false;
	
	public boolean isCancelled(){ return cancelled; }
	public void setCancelled(boolean cancel){ cancelled = cancel; }
}
