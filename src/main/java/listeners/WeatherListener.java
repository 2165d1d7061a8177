/*
 * Keeps the weather clear in every world, whatever the game state, by cancelling each change to
 * rain or thunder and every lightning strike.
 */
package listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.LightningStrikeEvent;
import org.bukkit.event.weather.ThunderChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class WeatherListener implements Listener {

	@EventHandler
	public void onWeatherChange(WeatherChangeEvent event) {
		// Only changes toward rain are cancelled; a change back to clear weather is allowed.
		if (event.toWeatherState()) event.setCancelled(true);
	}
	
	@EventHandler
	public void onLightningStrike(LightningStrikeEvent event) {
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onThunderChange(ThunderChangeEvent event) {
		// As with rain, only the start of thunder is cancelled.
		if (event.toThunderState()) event.setCancelled(true);
	}
	
}
