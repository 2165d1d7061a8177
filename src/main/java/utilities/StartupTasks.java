package utilities;

import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;

import app.tasks.SignUpdater;

public class StartupTasks {
	
	/**
	 * Registers the saved information signs and, with auto-update set, downloads an update.
	 */
	public StartupTasks(){
		ConfigurationSection cs = TimeBomb.getInstance().getConfig().getConfigurationSection("signs");
		
		for(String key : cs.getKeys(false)){
			ConfigurationSection c = cs.getConfigurationSection(key);
			BlockState state = Bukkit.getWorld(c.getString("W")).getBlockAt(c.getInt("X"), c.getInt("Y"), c.getInt("Z")).getState();
			
			// A sign that is gone from the world, or already registered before a reload, is skipped.
			if(state instanceof Sign && SignUpdater.containsSign((Sign) state) == false){
				SignUpdater.addSign((Sign) state);
			}
		}
		
		if(TimeBomb.getInstance().getConfig().getBoolean("auto-update")){
			new Updater(TimeBomb.getInstance(), "timebomb", TimeBomb.getPluginFile(), Updater.DownloadMode.DEFAULT, true);
		}
	}
	
}
