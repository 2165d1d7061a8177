// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;

public class ProjectileLaunchEvent extends EntityEvent {
	public ProjectileLaunchEvent(Projectile what){ super(what); }
	
	@Override
	public Projectile getEntity(){ return (Projectile) entity; }
}
