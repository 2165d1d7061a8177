/*
 * Scrolls queued messages across the first line of every registered sign while filling the other
 * three lines with the game's status. messages and colors act as parallel queues: queueMessage
 * appends to both, and the task takes the head of each together once the current text is fully
 * shown, falling back to a fixed advert when they are empty. Each run appends one character, keeps
 * the last 16 and hands them to render. stop cancels the task and empties both queues but keeps
 * the sign list.
 */
package app.tasks;

import java.util.ArrayList;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;

import utilities.enums.GameState;

public class SignUpdater {
	
	private static ArrayList<Sign> signs = new ArrayList<Sign>();
	private static Integer taskId = null;
	private static ArrayList<String> messages = new ArrayList<String>();
	private static ArrayList<String> colors = new ArrayList<String>();
	private static String currentText = "";
	private static String currentColor = "";
	private static String displayed = "";
	private static Integer offset = 0;
	
	public SignUpdater(){
		stop();
		
		// Scrolls the current message one character at a time across the first line of every sign
		taskId = TimeBomb.instance.getServer().getScheduler().scheduleSyncRepeatingTask(TimeBomb.instance, new Runnable(){
			public void run(){
				if(currentText == "" || currentText == null || offset >= currentText.length()){
					// Both queues grow together in queueMessage, so checking both keeps their
					// heads paired.
					if(messages.size() > 0 && colors.size() > 0){
						currentText = messages.get(0);
						messages.remove(0);
						
						currentColor = colors.get(0);
						colors.remove(0);
					}
					else{
						currentText = "Play TimeBomb, the most explosive tag game!";
						// Sixteen trailing spaces, as in queueMessage, let the text scroll fully
						// off the 16-character line before the next text starts.
						currentText += "                ";
						
						currentColor = "§b";
					}
					
					offset = 0;
				}
				
				displayed += currentText.charAt(offset);
				
				//Max 16 length.
				if(displayed.length() >= 16){
					// Keeps only the newest 16 characters; at length 17, substring(1) drops the
					// oldest one.
					displayed = displayed.substring(displayed.length() - 16);
				}
				
				offset++;
				
				render(currentColor, displayed);
			}
		}, 0L, 5L);
	}
	
	public static void stop(){
		if(taskId != null){
			Bukkit.getServer().getScheduler().cancelTask(taskId);
			
			taskId = null;
			
			colors.clear();
			messages.clear();
		}
	}
	
	public static void addSign(Sign s){
		signs.add(s);
	}
	
	public static void removeSign(Sign s){
		signs.remove(s);
	}
	
	/**
	 * Matches by block coordinates and world name, so a different Sign object for the same block
	 * still counts.
	 */
	public static Boolean containsSign(Sign s){
		for(Sign sign : signs){
			if(s.getBlock().getLocation().getX() == sign.getBlock().getLocation().getX()){
				if(s.getBlock().getLocation().getY() == sign.getBlock().getLocation().getY()){
					if(s.getBlock().getLocation().getZ() == sign.getBlock().getLocation().getZ()){
						if(s.getBlock().getLocation().getWorld().getName() == sign.getBlock().getLocation().getWorld().getName()){
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}
	
	private static void render(String color, String message){
		for(Sign sign : signs){
			sign.setLine(0, color + message);
			
			if(GameManager.reloading == true){
				sign.setLine(1, "§nReloading");
				sign.setLine(2, "");
				sign.setLine(3, "");
				sign.update();
				
				continue;
			}
			else{
				if(GameManager.gameState == GameState.PROGRESS){
					sign.setLine(1, "§nIn Progress");
					sign.setLine(2, LevelCountdown.secondsLeft + " sec");
					sign.setLine(3, GameManager.joined.size() + " players");
				}
				else if(GameManager.gameState == GameState.NONE){
					sign.setLine(1, "§nIn Lobby");
					sign.setLine(2, LobbyCountdown.secondsLeft + " sec");
					sign.setLine(3, GameManager.joined.size() + " players");
				}
				else if(GameManager.gameState == GameState.DISABLED){
					sign.setLine(1, "§nDisabled");
					sign.setLine(2, "");
					sign.setLine(3, "");
				}
				
				sign.update();
			}
		}
	}
	
	public static void queueMessage(String message, String color){
		messages.add(message + "                ");
		colors.add(color);
	}
	
}
