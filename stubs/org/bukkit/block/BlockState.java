// Bukkit stand-in; the state lives in its block, so update() writes nothing.
package org.bukkit.block;

public class BlockState {
	private final Block block;
	
	public BlockState(Block block){ this.block = block; }
	public Block getBlock(){ return block; }
	public boolean update(){ return true; }
}
