/*
 * Turns a hit between two living players of a running round into a bomb pass. If the hitter holds
 * a snowball, slime ball or feather, the hit also gives a powerup effect and uses up one of those
 * items.
 */
package listeners;

import main.GameManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

import utilities.PlayerStateUtil;
import utilities.enums.GameState;

public class EntityListener implements Listener {

	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent event) {
		if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) return;
		Player hitter = (Player) event.getDamager();
		Player victim = (Player) event.getEntity();
		// Only hits between two players alive in a started game count.
		if (GameManager.gameState != GameState.PROGRESS || GameManager.gameActive) return;
		if (!GameManager.inGame.contains(hitter) || !GameManager.inGame.contains(victim)) return;
		if (GameManager.dead.contains(hitter) || GameManager.dead.contains(victim)) return;
		if (hitter == GameManager.bomb) {
			// The hit still goes on to the powerup check, so a carrier can pass the bomb and use a
			// powerup with one blow.
			GameManager.passBomb(victim);
			hitter.sendMessage("§aYou passed the bomb to " + victim.getName() + ".");
		}
		ItemStack item = hitter.getInventory().getItemInHand();
		if (item.getType() == Material.SNOW_BALL) {
			PlayerStateUtil.freeze(victim);
			victim.sendMessage("§bYou are frozen for 3 seconds!");
		} else if (item.getType() == Material.SLIME_BALL) {
			victim.setVelocity(new Vector(0, 2, 0));
		} else if (item.getType() == Material.FEATHER) {
			// The feather lifts the hitter, while the slime ball lifts the victim.
			hitter.setVelocity(new Vector(0, 1.5, 0));
		} else {
			return;
		}
		// One powerup is used up.
		if (item.getAmount() > 1) item.setAmount(item.getAmount() - 1);
		else hitter.getInventory().setItemInHand(null);
	}

}
