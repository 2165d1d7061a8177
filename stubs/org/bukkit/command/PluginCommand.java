// Bukkit stand-in.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor = null;
	
	public PluginCommand(String name){ super(name); }
	public void setExecutor(CommandExecutor executor){ this.executor = executor; }
	// False when no executor has been set.
	public boolean execute(CommandSender sender, String label, String[] args){
		if(executor == null){ return false; }
		executor.onCommand(sender, this, label, args);
		return true;
	}
}
