// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
	public enum DamageCause {
		/**
		 * Two of Bukkit's many causes.
		 */
		ENTITY_ATTACK, VOID
	}
	
	private final DamageCause cause;
	
	public EntityDamageEvent(Entity what, DamageCause cause){
		super(what);
		this.cause = cause;
	}
	
	public DamageCause getCause(){ return cause; }
}
