// Bukkit stand-in: calls the event handlers by reflection.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {
	
	private final ArrayList<Object[]> handlers = new ArrayList<Object[]>();
	
	public void registerEvents(Listener listener, Plugin plugin){
		// Only public methods, while Bukkit also finds declared non-public ones.
		for(Method m : listener.getClass().getMethods()){
			EventHandler handler = m.getAnnotation(EventHandler.class);
			if(handler != null){
				handlers.add(new Object[]{listener, m, handler.priority()});
			}
		}
	}
	
	// Handlers run from the lowest priority to the highest.
	public void callEvent(Event event){
		for(EventPriority priority : EventPriority.values()){
			for(Object[] handler : new ArrayList<Object[]>(handlers)){
				Method m = (Method) handler[1];
				if(handler[2] == priority && m.getParameterTypes()[0].isInstance(event)){
					try{
						m.invoke(handler[0], event);
					}
					catch(Exception e){ e.printStackTrace(); }
				}
			}
		}
	}
	
	public void enablePlugin(Plugin plugin){ plugin.onEnable(); }
	public void disablePlugin(Plugin plugin){
		plugin.onDisable();
		// Drops every plugin's handlers, where Bukkit drops only this plugin's.
		handlers.clear();
		Bukkit.getScheduler().cancelTasks(plugin);
	}
}
