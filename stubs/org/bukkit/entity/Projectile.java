// Bukkit stand-in.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final Entity shooter;
	
	public Projectile(Entity shooter){
		super(shooter.getLocation());
		this.shooter = shooter;
	}
	
	public Entity getShooter(){ return shooter; }
}
