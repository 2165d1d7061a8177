// Bukkit stand-in.
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines = {"", "", "", ""};
	
	public Sign(Block block){ super(block); }
	public String[] getLines(){ return lines; }
	public String getLine(int index){ return lines[index]; }
	public void setLine(int index, String line){ lines[index] = line; }
}
