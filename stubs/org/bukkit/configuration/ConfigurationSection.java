// Bukkit stand-in over the maps that snakeyaml reads; paths are dotted.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ConfigurationSection {
	
	private final Map<String, Object> map;
	
	public ConfigurationSection(Map<String, Object> map){ this.map = map; }
	/**
	 * Ignores deep and returns the live map, while Bukkit returns a new map.
	 */
	public Map<String, Object> getValues(boolean deep){ return map; }
	/**
	 * A nested section comes back as a raw Map here, where Bukkit returns a ConfigurationSection.
	 */
	public Object get(String path){
		Object value = map;
		for(String key : path.split("\\.")){ value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null; }
		return value;
	}
	
	// Sections on the path are made where missing; a null value removes the entry.
	public void set(String path, Object value){
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for(int i = 0; i < keys.length - 1; i++){
			if(!(section.get(keys[i]) instanceof Map)){ section.put(keys[i], new LinkedHashMap<String, Object>()); }
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if(value == null){ section.remove(keys[keys.length - 1]); }
		else{
			section.put(keys[keys.length - 1], value);
		}
	}
	
	public ConfigurationSection createSection(String path){
		Map<String, Object> section = new LinkedHashMap<String, Object>();
		set(path, section);
		return new ConfigurationSection(section);
	}
	
	public ConfigurationSection getConfigurationSection(String path){
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<String, Object>) value) : null;
	}
	
	// A copy, so keys may be removed meanwhile.
	public Set<String> getKeys(boolean deep){ return new LinkedHashSet<String>(map.keySet()); }
	public int getInt(String path){ return (int) getDouble(path); }
	public double getDouble(String path){
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}
	
	public String getString(String path){
		Object value = get(path);
		return value == null ? null : value.toString();
	}
	
	public boolean getBoolean(String path){ return Boolean.TRUE.equals(get(path)); }
}
