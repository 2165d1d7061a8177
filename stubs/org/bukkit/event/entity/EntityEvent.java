// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityEvent extends Event {
	protected final Entity entity;
	
	public EntityEvent(Entity what){ entity = what; }
	public Entity getEntity(){ return entity; }
}
