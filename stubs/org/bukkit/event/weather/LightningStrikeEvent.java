// Bukkit stand-in.
package org.bukkit.event.weather;

import org.bukkit.event.Event;

public class LightningStrikeEvent extends Event {
}
