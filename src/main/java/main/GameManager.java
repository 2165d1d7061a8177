/*
 * Runs a round through static state that it shares with the commands, listeners and tasks.
 * prepareGame copies joined into inGame for the level countdown, and startGame lights the first
 * fuse. Each explode adds a dead player and lights the next fuse, until checkGameEnd finds at most
 * one player alive, pays them and calls resetGame.
 */
package main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

import app.tasks.LevelCountdown;
import app.tasks.LobbyCountdown;
import app.tasks.PowerupSpawner;
import app.tasks.SignUpdater;
import app.tasks.TaskCanceller;
import utilities.Database;
import utilities.PlayerReset;
import utilities.enums.GameState;

/**
 * Holds the players and the state of the game, and runs a round.
 */
public class GameManager {
	
	public static Boolean reloading = false;
	/**
	 * True only between prepareGame and startGame, while players wait at the game zone.
	 */
	public static Boolean gameActive = false;
	public static GameState gameState = GameState.NONE;
	
	public static ArrayList<Player> joined = new ArrayList<Player>();
	public static ArrayList<Player> inGame = new ArrayList<Player>();
	public static ArrayList<Player> dead = new ArrayList<Player>();
	
	public static Location gameSpawn = null;
	public static Location deadSpawn = null;
	
	public static Player bomb = null;
	/**
	 * Scheduler id of the pending fuse, or null when none runs; resetGame cancels it.
	 */
	private static Integer fuseId = null;
	
	public static void joinGame(Player p){
		if(gameState == GameState.DISABLED){
			p.sendMessage("§cTimeBomb is disabled.");
		}
		else if(joined.contains(p)){
			p.sendMessage("§cYou already joined TimeBomb.");
		}
		else{
			joined.add(p);
			p.getInventory().clear();
			PlayerReset.apply(p);
			p.teleport(TimeBomb.spawnLocation);
			p.sendMessage("§aYou joined TimeBomb.");
		}
	}
	
	/**
	 * With quit true, the inventory, teleport and message are skipped.
	 */
	public static void leaveGame(Player p, boolean quit){
		if(joined.remove(p) == false){
			p.sendMessage("§cYou are not in TimeBomb.");
			return;
		}
		
		inGame.remove(p);
		dead.remove(p);
		
		if(quit == false){
			p.getInventory().clear();
			p.teleport(p.getWorld().getSpawnLocation());
			p.sendMessage("§aYou left TimeBomb.");
		}
		
		// The end is checked first. With two players, a carrier who leaves ends the round and
		// resetGame sets bomb to null, so nothing is passed. With three, the bomb goes to one of
		// the two left, since p is already out of inGame.
		checkGameEnd();
		
		// In a game that goes on, the bomb of a carrier who leaves goes to another player.
		if(p == bomb){
			passBomb(getRandomAlive());
		}
	}
	
	public static void prepareGame(){
		if(joined.size() < 2){
			for(Player p : joined){
				p.sendMessage("§cAt least 2 players are needed.");
			}
			
			new LobbyCountdown();
			return;
		}
		
		gameState = GameState.PROGRESS;
		gameActive = true;
		// Everyone who joined plays, and joined itself stays unchanged for the next round.
		inGame.addAll(joined);
		
		for(Player p : inGame){
			p.teleport(gameSpawn);
			p.sendMessage("§aThe game starts in 60 seconds!");
		}
		
		new LevelCountdown();
	}
	
	public static void startGame(){
		LevelCountdown.stop();
		gameActive = false;
		
		for(Player p : inGame){
			Database.execute("UPDATE `PLAYERS` SET `PLAYED` = `PLAYED` + 1 WHERE `NAME` = ?", p.getName());
			p.sendMessage("§aThe game has started!");
		}
		
		new PowerupSpawner();
		nextBomb();
	}
	
	// The bomb goes to a random player who is still alive, with a fuse of 600 ticks.
	private static void nextBomb(){
		passBomb(getRandomAlive());
		
		fuseId = Bukkit.getScheduler().scheduleSyncDelayedTask(TimeBomb.getInstance(), new Runnable(){
			public void run(){
				// Cleared before explode, which may reset the game or store the id of the next
				// fuse.
				fuseId = null;
				explode();
			}
		}, 600);
	}
	
	public static void passBomb(Player p){
		if(bomb != null){
			bomb.getInventory().setHelmet(null);
		}
		
		// bomb is set before PlayerReset.apply, which gives the TNT helmet only to
		// GameManager.bomb. The old carrier's helmet is removed first, so passing to the same
		// player keeps the helmet.
		bomb = p;
		PlayerReset.apply(p);
		p.sendMessage("§cYou have the bomb! Hit someone.");
	}
	
	private static void explode(){
		Player p = bomb;
		
		Database.execute("UPDATE `PLAYERS` SET `DIED` = `DIED` + 1 WHERE `NAME` = ?", p.getName());
		dead.add(p);
		p.getInventory().setHelmet(null);
		bomb = null;
		p.teleport(deadSpawn);
		p.sendMessage("§cBOOM! You exploded.");
		SignUpdater.queueMessage(p.getName() + " exploded!", "§c");
		
		checkGameEnd();
		
		// checkGameEnd may have reset the state to NONE. Only a round still going gets a new fuse:
		// with three alive, one explodes, two are left, and the next fuse starts.
		if(gameState == GameState.PROGRESS){
			nextBomb();
		}
	}
	
	private static ArrayList<Player> getAlive(){
		ArrayList<Player> alive = new ArrayList<Player>(inGame);
		alive.removeAll(dead);
		
		return alive;
	}
	
	private static Player getRandomAlive(){
		ArrayList<Player> alive = getAlive();
		
		// Needs at least one alive player, since Random.nextInt rejects a bound of 0.
		return alive.get(new Random().nextInt(alive.size()));
	}
	
	public static void checkGameEnd(){
		ArrayList<Player> alive = getAlive();
		
		if(gameState == GameState.PROGRESS && alive.size() <= 1){
			for(Player p : alive){
				Database.execute("UPDATE `PLAYERS` SET `POINTS` = `POINTS` + 10, `CASH` = `CASH` + 5 WHERE `NAME` = ?", p.getName());
				p.sendMessage("§aYou won TimeBomb! +10 points, +5$");
				SignUpdater.queueMessage(p.getName() + " won TimeBomb!", "§a");
			}
			
			// Everyone who joined, dead players too, goes back to the lobby and stays joined.
			for(Player p : joined){
				p.teleport(TimeBomb.spawnLocation);
			}
			
			resetGame();
			new LobbyCountdown();
		}
	}
	
	public static void resetGame(){
		LobbyCountdown.stop();
		LevelCountdown.stop();
		PowerupSpawner.stop();
		TaskCanceller.stop();
		
		if(fuseId != null){
			Bukkit.getScheduler().cancelTask(fuseId);
			fuseId = null;
		}
		
		if(bomb != null){
			bomb.getInventory().setHelmet(null);
		}
		
		inGame.clear();
		dead.clear();
		bomb = null;
		gameActive = false;
		
		if(gameState == GameState.PROGRESS){
			gameState = GameState.NONE;
		}
	}
	
	// The game is reset first, so nobody wins when all are kicked.
	public static void kickAll(String message){
		resetGame();
		
		// A copy is walked because leaveGame removes each player from joined.
		for(Player p : new ArrayList<Player>(joined)){
			p.sendMessage(message);
			leaveGame(p, false);
		}
	}
	
}
