// Stand-in for the plug-in statistics service: it sends nothing.
package utilities;

import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class Metrics {
	
	private final Plugin plugin;
	
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}
	
	public void start(){ Logger.getLogger("Minecraft").info("[" + plugin + "] Metrics stand-in: nothing is sent."); }
}
