// Stand-in for the update server: it reads the feed that the README names.
package utilities;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.bukkit.plugin.Plugin;

public class Updater {
	
	public enum DownloadMode {
		DEFAULT, NO_DOWNLOAD
	}
	
	public enum UpdateResult {
		SUCCESS, NO_UPDATE, UPDATE_AVAILABLE, FAIL
	}
	
	private UpdateResult result = UpdateResult.FAIL;
	private String name = null;
	private Long size = null;
	
	// A feed that names this version is no update; DEFAULT downloads any other to plugins/update.
	public Updater(Plugin plugin, String slug, File file, DownloadMode mode, boolean announce){
		// This stub ignores slug and announce and reads its feed URL from the updater.feed system
		// property, whereas the real Updater looks up the project named by slug on dev.bukkit.org.
		String feed = System.getProperty("updater.feed");
		if(feed == null){ return; }
		try(InputStream in = new URL(feed).openStream()){
			Properties properties = new Properties();
			properties.load(in);
			name = properties.getProperty("name");
			size = Long.valueOf(properties.getProperty("size"));
			if(name.equals(plugin.toString())){ result = UpdateResult.NO_UPDATE; }
			else if(mode == DownloadMode.NO_DOWNLOAD){ result = UpdateResult.UPDATE_AVAILABLE; }
			else{
				File update = new File(file.getParentFile(), "update/" + file.getName());
				update.getParentFile().mkdirs();
				try(InputStream download = new URL(properties.getProperty("link")).openStream()){ Files.copy(download, update.toPath(), StandardCopyOption.REPLACE_EXISTING); }
				result = UpdateResult.SUCCESS;
			}
		}
		catch(Exception e){ System.out.println("[" + plugin + "] Update check failed: " + e.getMessage()); }
	}
	
	public UpdateResult getResult(){ return result; }
	public String getName(){ return name; }
	public Long getSize(){ return size; }
}
