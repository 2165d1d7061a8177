// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
	public PlayerBucketEmptyEvent(Player who){ super(who); }
}
