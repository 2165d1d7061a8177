/*
 * Keeps players who have joined the TimeBomb minigame inside its rules by cancelling Bukkit events
 * for them: building, item handling, hunger, healing, most damage, portal travel and commands
 * outside a short allow-list. Most handlers read the shared static sets on GameManager (joined,
 * inGame, dead) and its gameActive and gameState flags, so their effect depends on those sets
 * being kept current elsewhere. Joins, quits and kicks move players into or out of the game
 * through GameManager.joinGame and leaveGame. Sign edits by admins format in-world signs, and
 * right-clicks on those signs run join, leave, shop, score, stats and help actions; information
 * signs are also stored under the config's "signs" section and in SignUpdater.
 */
package listeners;

import app.tasks.SignUpdater;

import java.util.Random;

import main.GameManager;
import main.TimeBomb;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

import utilities.Updater;
import utilities.PlayerStateUtil;
import utilities.enums.GameState;
import utilities.GuideBookFactory;
import utilities.Database;
import utilities.PermissionUtil;
import utilities.PlayerReset;

/**
 * Has no fields; all state it reads or changes lives in GameManager, TimeBomb, Database,
 * PlayerStateUtil and SignUpdater, so separate instances would behave the same.
 */
public class PlayerListener implements Listener {

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		// While a game is active, in-game players are held in place by cancelling the move and
		// sending them back. Turning the head alone is no move.
		if (GameManager.gameActive && event.getFrom().distanceSquared(event.getTo()) != 0 && GameManager.inGame.contains(event.getPlayer())) {
			event.setCancelled(true);
			event.getPlayer().teleport(event.getFrom());
		}
		// This check is independent of gameActive: during the PROGRESS state a player that
		// PlayerStateUtil reports as frozen is held the same way, whether or not they are in
		// inGame.
		if (GameManager.gameState == GameState.PROGRESS && event.getFrom().distanceSquared(event.getTo()) != 0 && PlayerStateUtil.isFrozen(event.getPlayer())) {
			event.setCancelled(true);
			event.getPlayer().teleport(event.getFrom());
		}
	}

	/**
	 * HIGHEST priority makes this run after join handlers registered at lower priorities.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		// A name not yet in the database gets a PLAYERS row with zero games played, deaths and
		// points and a starting cash of 15; single quotes in the name are doubled so the SQL
		// string literal stays intact.
		if (!Database.playerExists(p.getName())) {
			Database.execute("INSERT INTO `PLAYERS` (`NAME`, `PLAYED`, `DIED`, `POINTS`, `CASH`) VALUES ('" + p.getName().replace("'", "''") + "', 0, 0, 0, 15)");
		}
		if (PermissionUtil.isAdmin(p)) {
			// For admins a check-only Updater runs in NO_DOWNLOAD mode; only an UPDATE_AVAILABLE
			// result sends a message, giving the release name and its size in bytes, and the
			// follow-up hint depends on TimeBomb.active.
			Updater updater = new Updater(TimeBomb.getInstance(), "timebomb", TimeBomb.getPluginFile(), Updater.DownloadMode.NO_DOWNLOAD, true);
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				String name = updater.getName();
				Long size = updater.getSize();
				p.sendMessage("§aUpdate available: " + name + " §o(" + size + " bytes)");
				if (TimeBomb.active) p.sendMessage("§aType §r/tb update §ato download!");
				else p.sendMessage("§aDownload it from BukkitDev or set 'auto-update' in the config.yml to true.");
			}
		}
		// A player who is still in joined when connecting is stripped of experience, inventory and
		// armour, restored to full health and food, and then sent to the lobby spawn.
		if (GameManager.joined.contains(p)) {
			p.setExp(0);
			p.setLevel(0);
			p.setHealth(20);
			p.setFoodLevel(20);
			p.getInventory().clear();
			p.getInventory().setHelmet(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setBoots(null);
			PlayerReset.apply(p);
			// The teleport runs as a synchronous task 10 server ticks later, so it happens on the
			// main thread after the join event has finished.
			Bukkit.getScheduler().scheduleSyncDelayedTask(TimeBomb.instance, new Runnable() {
				@Override
				public void run() {
					p.teleport(TimeBomb.spawnLocation);
				};
			}, 10L);
		} else if (TimeBomb.autoJoin) {
			// Otherwise, with autoJoin set, joinGame is deferred by 10 ticks in the same way; a
			// player already in joined takes the branch above instead, so autoJoin never adds them
			// twice.
			Bukkit.getScheduler().scheduleSyncDelayedTask(TimeBomb.instance, new Runnable() {
				@Override
				public void run() {
					GameManager.joinGame(p);
				};
			}, 10L);
		}
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		// A command already cancelled by an earlier handler is left alone, so this handler never
		// un-cancels it.
		if (event.isCancelled()) return;
		// Joined players may only run the listed commands; all others are cancelled.
		if (GameManager.joined.contains(event.getPlayer())) {
			// The event starts out cancelled and is uncancelled only on a match, which lets the
			// check after the loop tell whether any entry matched.
			event.setCancelled(true);
			// A space is appended to both sides before comparing, so "/tb leave" matches "/tb" and
			// "/tbshop" matches its own entry, but "/tbx" matches nothing.
			String[] cmds = {"/tb", "/tbzone", "/tbshop", "/list", "/msg", "/r", "/ban", "/kick", "/tempban", "/mute", "/say", "/broadcast"};
			for (String s : cmds) {
				// Matching is a lowercase test of the command name, so "/TB" passes and "/rules"
				// does not.
				if ((event.getMessage().toLowerCase() + " ").startsWith(s + " ")) {
					event.setCancelled(false);
					break;
				}
			}
			// The message is sent only when no command matched.
			if (event.isCancelled()) event.getPlayer().sendMessage("§cYou have to leave TimeBomb first. §r/tb leave");
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		final Player p = event.getPlayer();
		// Only right-clicks on a block are handled, and a click already cancelled by another
		// handler does nothing.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.isCancelled()) return;
			if (event.getClickedBlock().getType() == Material.WALL_SIGN || event.getClickedBlock().getType() == Material.SIGN || event.getClickedBlock().getType() == Material.SIGN_POST) {
				Block block = event.getClickedBlock();
				final Sign sign = (Sign) block.getState();
				// The action is chosen by the sign's first line, compared without regard to case;
				// a sign with none of the known headers does nothing.
				if (sign.getLine(0).equalsIgnoreCase("[tb stats]")) {
					// A stats sign shows the clicking player's name, their deaths over games
					// played, and their points and cash, all read from Database at the moment of
					// the click.
					sign.setLine(1, "§b" + p.getName());
					sign.setLine(2, "Deaths: " + Database.getDeaths(p.getName()) + "/" + Database.getPlayed(p.getName()));
					sign.setLine(3, "Score: " + Database.getPoints(p.getName()) + " | " + Database.getCash(p.getName()) + "$");
					sign.update();
					// After 200 ticks the sign goes back to the blank name and CLICK HERE text
					// that onSignChange writes for stats signs; another click within that time
					// rewrites the sign and schedules a second reset.
					Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(TimeBomb.getInstance(), new Runnable() {
						@Override
						public void run() {
							sign.setLine(1, "");
							sign.setLine(2, "§oCLICK");
							sign.setLine(3, "§oHERE");
							sign.update();
						}
					}, 200);
				} else if (sign.getLine(0).equalsIgnoreCase("[tb join]")) {
					GameManager.joinGame(p);
				} else if (sign.getLine(0).equalsIgnoreCase("[tb leave]")) {
					// false is passed here, whereas the quit and kick handlers pass true.
					GameManager.leaveGame(p, false);
				} else if (sign.getLine(0).equalsIgnoreCase("[tb shop]")) {
					p.performCommand("tbshop");
				} else if (sign.getLine(0).equalsIgnoreCase("[tb score]")) {
					p.performCommand("tbscore");
				} else if (sign.getLine(0).equalsIgnoreCase("[tb help]")) {
					// A joined player's inventory is cleared before the guide book is added.
					if (GameManager.joined.contains(p)) p.getInventory().clear();
					p.getInventory().addItem(GuideBookFactory.create());
					p.updateInventory();
					p.sendMessage("§aThis book should help you. :)");
				}
			}
		}
	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// Only admins get their signs formatted or registered; for anyone else the sign keeps the
		// text as typed.
		if (PermissionUtil.isAdmin(event.getPlayer())) {
			if (event.isCancelled()) return;
			if (event.getLines()[0].equalsIgnoreCase("[tb info]")) {
				Block block = event.getBlock();
				Sign sign = (Sign) event.getBlock().getState();
				// Info signs get numbered keys: the loop keeps the last key the section yields and
				// the new section is that key plus one, so keys "1", "2", "3" give "4" and an
				// empty section gives "1".
				ConfigurationSection cs = TimeBomb.instance.getConfig().getConfigurationSection("signs");
				String lkey = null;
				for (String key : cs.getKeys(false)) {
					lkey = key;
				}
				if (lkey == null) lkey = "0";
				ConfigurationSection c1 = cs.createSection(String.valueOf((Integer.parseInt(lkey) + 1)));
				// The block position and world name stored here are what onBlockBreak compares
				// against when it deletes the entry.
				c1.set("X", block.getX());
				c1.set("Y", block.getY());
				c1.set("Z", block.getZ());
				c1.set("W", block.getWorld().getName());
				TimeBomb.instance.saveConfig();
				// SignUpdater receives the sign straight away, and saveConfig has already written
				// the new entry to the plugin config.
				SignUpdater.addSign(sign);
				event.getPlayer().sendMessage("§aCreated TimeBomb information sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb join]")) {
				// The other header types only rewrite the three lower sign lines through the
				// event, so the text changes as the sign is saved and nothing is stored in the
				// config.
				event.setLine(1, "");
				event.setLine(2, "§aJoin");
				event.setLine(3, "§aTimeBomb");
				event.getPlayer().sendMessage("§aCreated TimeBomb join sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb leave]")) {
				event.setLine(1, "");
				event.setLine(2, "§cLeave");
				event.setLine(3, "§cTimeBomb");
				event.getPlayer().sendMessage("§aCreated TimeBomb leave sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb score]")) {
				event.setLine(1, "");
				event.setLine(2, "§eView");
				event.setLine(3, "§escore");
				event.getPlayer().sendMessage("§aCreated TimeBomb score sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb shop]")) {
				event.setLine(1, "");
				event.setLine(2, "§eView");
				event.setLine(3, "§eshop");
				event.getPlayer().sendMessage("§aCreated TimeBomb shop sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb stats]")) {
				event.setLine(1, "");
				event.setLine(2, "§oCLICK");
				event.setLine(3, "§oHERE");
				event.getPlayer().sendMessage("§aCreated TimeBomb stats sign.");
			} else if (event.getLines()[0].equalsIgnoreCase("[tb help]")) {
				event.setLine(1, "");
				event.setLine(2, "§eView");
				event.setLine(3, "§ehelp");
				event.getPlayer().sendMessage("§aCreated TimeBomb help sign.");
			}
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		// Joined players cannot break any block; for everyone else only signs known to SignUpdater
		// are guarded.
		if (GameManager.joined.contains(event.getPlayer())) {
			event.setCancelled(true);
		} else if ((event.getBlock().getType() == Material.WALL_SIGN || event.getBlock().getType() == Material.SIGN || event.getBlock().getType() == Material.SIGN_POST) && !event.isCancelled()) {
			Block block = event.getBlock();
			Sign sign = (Sign) block.getState();
			if (SignUpdater.containsSign(sign)) {
				event.getPlayer().sendMessage("§aIsSign!");
				// Non-admins are stopped from breaking a registered sign; an admin's break removes
				// it from SignUpdater and from every config entry whose X, Y, Z and world match
				// the block.
				if (!PermissionUtil.isAdmin(event.getPlayer())) {
					event.getPlayer().sendMessage("§cYou can't destroy this sign!");
					event.setCancelled(true);
				} else {
					SignUpdater.removeSign(sign);
					ConfigurationSection cs = TimeBomb.instance.getConfig().getConfigurationSection("signs");
					// The loop keeps going after a match, so several entries for the same block
					// are all cleared, each with its own save and message.
					for (String key : cs.getKeys(false)) {
						if (key != null && key != "") {
							ConfigurationSection c1 = cs.getConfigurationSection(key);
							if (block.getX() == c1.getInt("X") && block.getY() == c1.getInt("Y") && block.getZ() == c1.getInt("Z") && block.getWorld().getName().equals(c1.getString("W"))) {
								cs.set(key, null);
								TimeBomb.instance.saveConfig();
								event.getPlayer().sendMessage("§aDestroyed TimeBomb information sign.");
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		// Building is denied to every joined player, whether or not a round is running.
		if (GameManager.joined.contains(event.getPlayer())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
		// Only damage from non-players is cancelled, and only when the victim is a joined player;
		// player-on-player hits are left to onEntityDamage.
		if (!(event.getDamager() instanceof Player)) {
			if (!(event.getEntity() instanceof Player)) return;
			if (!GameManager.joined.contains(event.getEntity())) return;
			event.setCancelled(true);
		}
	}

	/**
	 * HIGHEST priority makes its cancellations apply after handlers at lower priorities.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onEntityDamage(EntityDamageEvent event) {
		if (event.getEntity() instanceof Player) {
			if (!GameManager.joined.contains(event.getEntity())) return;
			Player p = (Player) event.getEntity();
			// Falling into the void sends a joined player to a spawn by role: dead players in the
			// game to deadSpawn, living ones to gameSpawn, and players not in the game to the
			// lobby spawn; the void damage itself is cancelled.
			if (event.getCause() == DamageCause.VOID) {
				if (GameManager.inGame.contains(p)) {
					if (GameManager.dead.contains(p)) {
						p.teleport(GameManager.deadSpawn);
					} else {
						p.teleport(GameManager.gameSpawn);
					}
				} else {
					p.teleport(TimeBomb.spawnLocation);
				}
				event.setCancelled(true);
			}
			// Every cause other than ENTITY_ATTACK is cancelled for joined players, so fall, fire
			// or drowning damage does nothing; melee hits are also blocked while gameState is NONE
			// unless debugMode is on.
			if (event.getCause() != DamageCause.ENTITY_ATTACK) event.setCancelled(true);
			if (event.getCause() == DamageCause.ENTITY_ATTACK && GameManager.gameState == GameState.NONE && !TimeBomb.debugMode) event.setCancelled(true);
		}
	}

	@EventHandler
	public void onGameModeChange(PlayerGameModeChangeEvent event) {
		if (!GameManager.joined.contains(event.getPlayer())) return;
		// Switching to creative during a round drops the player from inGame while leaving them in
		// joined, moves them to the lobby, and lets checkGameEnd decide whether the round is over.
		if (GameManager.inGame.contains(event.getPlayer()) && event.getNewGameMode() == GameMode.CREATIVE) {
			GameManager.inGame.remove(event.getPlayer());
			event.getPlayer().sendMessage("§cYou were removed from the game!");
			event.getPlayer().teleport(TimeBomb.spawnLocation);
			GameManager.checkGameEnd();
		}
	}

	@EventHandler
	public void onPlayerTeleport(PlayerTeleportEvent event) {
		if (!GameManager.joined.contains(event.getPlayer())) return;
		// Portal and ender pearl teleports are refused for joined players; other causes, including
		// the plugin teleports this listener issues, go through.
		if (event.getCause() == TeleportCause.END_PORTAL || event.getCause() == TeleportCause.NETHER_PORTAL) event.setCancelled(true);
		if (event.getCause() == TeleportCause.ENDER_PEARL) event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerKick(PlayerKickEvent event) {
		Player p = event.getPlayer();
		if (!GameManager.joined.contains(p)) return;
		// A kicked joined player leaves through the same call as on quit, with true as the second
		// argument.
		GameManager.leaveGame(p, true);
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		if (!GameManager.joined.contains(event.getEntity())) return;
		// Joined players drop no items or experience, no death message is broadcast, and their
		// level and experience bar are reset.
		event.setDroppedExp(0);
		event.getDrops().clear();
		event.setDeathMessage(null);
		event.getEntity().setExp(0);
		event.getEntity().setLevel(0);
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		final Player p = event.getPlayer();
		// Only joined players are passed to leaveGame; everyone else quits with no game-side
		// effect.
		if (!GameManager.joined.contains(p)) return;
		GameManager.leaveGame(p, true);
	}

	@EventHandler(priority=EventPriority.HIGHEST)
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Player p = event.getPlayer();
		if (GameManager.joined.contains(p)) {
			if (GameManager.inGame.contains(p)) {
				// Players in inGame respawn at gameSpawn and other joined players at the lobby;
				// dead status plays no part here, unlike in the void case of onEntityDamage.
				event.setRespawnLocation(GameManager.gameSpawn);
			} else {
				event.setRespawnLocation(TimeBomb.spawnLocation);
			}
			Random r = new Random();
			// r.nextInt(3) returns 0, 1 or 2, so each horizontal component is 1, 0 or -1 with an
			// upward 0.5; for example, draws of 0 and 2 give (1, 0.5, -1).
			p.setVelocity(new Vector(1 - r.nextInt(3), 0.5, 1 - r.nextInt(3)));
			PlayerReset.apply(p);
		}
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Joined players cannot move items in any inventory view they have open.
		if (GameManager.joined.contains(event.getWhoClicked())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onProjectileLaunch(ProjectileLaunchEvent event) {
		// The shooter must be a Player before the set is checked, so shots from mobs or dispensers
		// are never cancelled here.
		if (event.getEntity().getShooter() instanceof Player && GameManager.joined.contains(event.getEntity().getShooter())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerBedEnter(PlayerBedEnterEvent event) {
		// Sleeping, shearing, dropping items and using buckets are all refused to joined players
		// in the same way.
		if (GameManager.joined.contains(event.getPlayer())) event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerShearEntity(PlayerShearEntityEvent event) {
		if (GameManager.joined.contains(event.getPlayer())) event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerDropItem(PlayerDropItemEvent event) {
		if (GameManager.joined.contains(event.getPlayer())) event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerPickupItem(PlayerPickupItemEvent event) {
		if (GameManager.joined.contains(event.getPlayer())) {
			event.setCancelled(true);
			// The item entity is removed as well as the pickup being cancelled, so a joined player
			// who walks over loose items clears them from the world.
			event.getItem().remove();
		}
	}

	@EventHandler
	public void onPlayerBucketFill(PlayerBucketFillEvent event) {
		if (GameManager.joined.contains(event.getPlayer())) event.setCancelled(true);
	}

	@EventHandler
	public void onPlayerBucketEmpty(PlayerBucketEmptyEvent event) {
		if (GameManager.joined.contains(event.getPlayer())) event.setCancelled(true);
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent event) {
		if (!(event.getEntity() instanceof Player)) return;
		// Hunger never changes for joined players, and with regeneration also blocked below,
		// health they lose is not recovered naturally.
		if (GameManager.joined.contains(event.getEntity())) event.setCancelled(true);
	}

	@EventHandler
    public void onEntityRegainHealth(EntityRegainHealthEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (GameManager.joined.contains(event.getEntity())) event.setCancelled(true);
    }
	
}
