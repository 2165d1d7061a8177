/*
 * Runs the plug-in on the stub server against a local MySQL database, checking behaviour through
 * console lines and captured output. The tests cover a whole round, the commands, the signs, the
 * zones and votes, and the updater. Each test starts with a deleted config.yml, a new Server,
 * empty tables and two players: admin with op and bob without.
 */
package main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.tasks.LobbyCountdown;
import utilities.Database;

public class TimeBombTest {
	
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	@Before
	public void start() throws Exception {
		// Deleted before the server starts, so setup finds no zones and the game stays DISABLED
		// until zones() runs.
		new File("plugins/TimeBomb/config.yml").delete();
		// Messages are caught from standard output, where the tests expect lines such as "[bob]
		// ...".
		System.setOut(new PrintStream(out, true));
		server = new Server();
		Database.execute("DELETE FROM `PLAYERS`");
		Database.execute("DELETE FROM `MAPVOTES`");
		run("join admin op", "join bob");
	}
	
	@After
	public void stop(){
		server.run("stop");
		System.setOut(console);
	}
	
	// Runs console lines and returns what they printed.
	private String run(String... lines){
		// Cleared first, so only the output of these lines is returned.
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return out.toString();
	}
	
	private void zones(){
		// Each zone is set where admin stands, which the round test shows is 0 64 0 in world.
		run("admin /tbzone lobby", "admin /tbzone game", "admin /tbzone dead");
	}
	
	private ResultSet sql(String query) throws Exception {
		// Opens its own connection each time, separate from the plug-in's connection.
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/timebomb", "timebomb", "timebomb").createStatement().executeQuery(query);
	}
	
	private void setConfig(String path, Object value){
		TimeBomb.getInstance().getConfig().set(path, value);
		TimeBomb.getInstance().saveConfig();
	}
	
	@Test
	public void lifecycle() throws Exception {
		zones();
		assertTrue(run("bob /tb").contains("/tb join"));
		assertTrue(run("bob /tb reload").contains("permission"));
		run("bob /tb join", "tick 100");
		// The test expects a reload to kick every joined player with this message.
		assertTrue(run("admin /tb reload").contains("[bob] TimeBomb is reloading. Kicking all players..."));
		assertTrue(GameManager.joined.isEmpty());
		run("tick 40");
		assertEquals(58, (int) LobbyCountdown.secondsLeft);
		run("bob /tb join");
		// Dropped so that the next Server must create both tables again.
		Database.execute("DROP TABLE `PLAYERS`, `MAPVOTES`");
		// Another plug-in's task stays.
		server.getScheduler().scheduleSyncDelayedTask(new JavaPlugin(){}, new Runnable(){
			public void run(){ System.out.println("other task"); }
		}, 1);
		assertTrue(run("stop").contains("[bob] TimeBomb gets disabled. Kicking all players..."));
		assertTrue(GameManager.joined.isEmpty());
		// Disabling must cancel only TimeBomb's own tasks.
		assertTrue(run("tick 1").contains("other task"));
		// Enabling creates the tables; with disabled set nothing starts.
		server = new Server();
		ResultSet tables = sql("SHOW TABLES");
		assertTrue(tables.next() && tables.next());
		setConfig("disabled", true);
		run("stop");
		server = new Server();
		// With disabled set, /tb is expected to be unknown, which the stub server prints when the
		// command is missing or its execute returns false.
		assertTrue(run("join bob", "bob /tb join").contains("Unknown command."));
	}
	
	@Test
	public void joinAndLeave(){
		assertTrue(run("bob /tb join").contains("disabled"));
		zones();
		assertTrue(run("bob /tb join").contains("You joined TimeBomb."));
		assertTrue(run("bob /tb join").contains("already joined"));
		assertTrue(run("bob /spawn").contains("You have to leave TimeBomb first"));
		assertTrue(run("bob /tb leave").contains("You left TimeBomb."));
		assertTrue(run("bob /tb leave").contains("You are not in TimeBomb."));
		run("bob /tb join", "quit bob");
		assertTrue(GameManager.joined.isEmpty());
	}
	
	@Test
	public void round(){
		zones();
		// The test expects these 1200 ticks (60 seconds at 20 a second) to end the lobby countdown
		// and start the level countdown.
		run("admin /tb join", "bob /tb join", "tick 1200");
		// Held at the game zone while the level counts down.
		assertTrue(run("bob move").contains("bob stands at world 0.0 64.0 0.0"));
		Player bob = server.getPlayer("bob");
		assertEquals(60, bob.getLevel());
		// Turning the head is no move.
		PlayerMoveEvent turn = new PlayerMoveEvent(bob, bob.getLocation(), new Location(server.getWorld("world"), 0, 64, 0));
		server.getPluginManager().callEvent(turn);
		assertFalse(turn.isCancelled());
		// A second run of 1200 ticks ends the level countdown, and startGame then gives one of the
		// two players the bomb.
		run("tick 1200");
		Player carrier = GameManager.bomb;
		Player other = server.getPlayer(carrier.getName().equals("bob") ? "admin" : "bob");
		assertEquals(Material.TNT, carrier.getInventory().getHelmet().getType());
		run(carrier.getName() + " hit " + other.getName());
		assertSame(other, GameManager.bomb);
		assertNull(carrier.getInventory().getHelmet());
		// The fuse from nextBomb is 600 ticks and a pass does not restart it, so whoever holds the
		// bomb when it ends, here the other player, explodes.
		run("tick 600");
		assertEquals(1, (int) Database.getDeaths(other.getName()));
		// The carrier is then the only one alive and wins +10 points and +5$. Having 20$ in all
		// means the test expects a new player to start with 15$, as shopAndScore does too.
		assertEquals(10, (int) Database.getPoints(carrier.getName()));
		assertEquals(20, (int) Database.getCash(carrier.getName()));
		assertEquals(1, (int) Database.getPlayed(other.getName()));
		// resetGame empties inGame, but joined keeps both players for the next round.
		assertTrue(GameManager.inGame.isEmpty());
		assertEquals(2, GameManager.joined.size());
		assertEquals(59, (int) LobbyCountdown.secondsLeft);
	}
	
	@Test
	public void roundRules(){
		zones();
		// Alone, bob gets the two-player warning, and prepareGame starts the lobby countdown
		// again.
		assertTrue(run("bob /tb join", "tick 1200").contains("At least 2 players"));
		assertTrue(GameManager.inGame.isEmpty());
		// The bomb of a carrier who quits goes to another player.
		run("join carl", "carl /tb join", "admin /tb join", "tick 2400");
		Player carrier = GameManager.bomb;
		// leaveGame finds two players still alive, so the round goes on and the bomb moves to one
		// of them.
		run("quit " + carrier.getName());
		assertNotNull(GameManager.bomb);
		assertNotSame(carrier, GameManager.bomb);
		assertEquals(2, GameManager.inGame.size());
	}
	
	@Test
	public void powerup(){
		zones();
		// bob buys a snowball and hits admin, which freezes admin for 60 ticks and uses up bob's
		// only snowball.
		run("admin /tb join", "bob /tb join", "tick 2400", "bob /tbshop snowball", "bob hit admin");
		assertTrue(run("admin move").contains("admin stands at world 0.0"));
		assertEquals(Material.AIR, server.getPlayer("bob").getInventory().getItemInHand().getType());
		// Once the 60 freeze ticks pass, admin can move again, by one block in x.
		run("tick 60");
		assertTrue(run("admin move").contains("admin stands at world 1.0"));
		assertTrue(run("tick 140").contains("[bob] You were given a random powerup."));
	}
	
	@Test
	public void protection(){
		zones();
		// bob is joined and not an admin, so the break is expected to be cancelled and the sign
		// post stays.
		run("bob /tb join", "admin sign 3 64 3 x", "bob break 3 64 3");
		assertEquals(Material.SIGN_POST, server.getWorld("world").getBlockAt(3, 64, 3).getType());
		EntityDamageEvent fall = new EntityDamageEvent(server.getPlayer("bob"), DamageCause.VOID);
		WeatherChangeEvent rain = new WeatherChangeEvent(true), clear = new WeatherChangeEvent(false);
		server.getPluginManager().callEvent(fall);
		server.getPluginManager().callEvent(rain);
		server.getPluginManager().callEvent(clear);
		assertTrue(fall.isCancelled() && rain.isCancelled() && !clear.isCancelled());
	}
	
	@Test
	public void zonesAndVotes() throws Exception {
		assertTrue(run("bob /tbzone lobby").contains("Only admins"));
		assertTrue(run("admin /tbzone x").contains("/tbzone <lobby|game|dead>"));
		// No game zone is set yet, so the vote branch is skipped and the usage line is sent.
		assertTrue(run("admin /tb vote up").contains("/tb vote <up|down>"));
		run("admin /tbzone lobby", "admin /tbzone game");
		assertTrue(run("bob /tb join").contains("disabled"));
		// admin move shifts admin one block in x, so the dead zone is saved at x 1.0. The config
		// is not deleted until the next test, so the new Server reads it.
		run("admin move", "admin /tbzone dead", "stop");
		// The zones are loaded at start.
		server = new Server();
		assertEquals(1.0, GameManager.deadSpawn.getX(), 0);
		assertTrue(run("join bob", "bob /tb join").contains("You joined TimeBomb."));
		run("bob /tb vote up", "bob /tb vote down", "bob /tb vote down");
		ResultSet votes = sql("SELECT `UPVOTES`, `DOWNVOTES` FROM `MAPVOTES` WHERE `NAME` = 'world'");
		assertTrue(votes.next() && votes.getInt(1) == 1 && votes.getInt(2) == 2);
	}
	
	@Test
	public void shopAndScore(){
		// Three buys at 5$ use up the 15$ start, so the fourth is refused; the snowball bought
		// first stays in the hand.
		run("bob /tbshop snowball", "bob /tbshop feather", "bob /tbshop slimeball");
		assertTrue(run("bob /tbshop snowball").contains("You need 5$"));
		assertEquals(Material.SNOW_BALL, server.getPlayer("bob").getInventory().getItemInHand().getType());
		assertTrue(run("bob /tbscore").contains("Points: 0 | Cash: 0$ | Deaths: 0 | Games: 0"));
	}
	
	@Test
	public void update() throws Exception {
		assertTrue(run("admin /tb update").contains("No update was downloaded."));
		File feed = new File("target/feed.properties"), jar = new File("plugins/update/TimeBomb.jar");
		Files.write(feed.toPath(), "name=TimeBomb v2.0\nsize=3\nlink=file:pom.xml\n".getBytes());
		System.setProperty("updater.feed", feed.toURI().toString());
		jar.delete();
		assertTrue(run("join admin op").contains("Update available: TimeBomb v2.0 (3 bytes)"));
		assertTrue(run("admin /tb update").contains("The update was downloaded."));
		System.clearProperty("updater.feed");
		assertTrue(jar.exists());
	}
	
	@Test
	public void infoSign(){
		assertTrue(run("admin sign 1 64 1 [tb info]").contains("Created TimeBomb information sign."));
		assertEquals(1, TimeBomb.getInstance().getConfig().getConfigurationSection("signs").getKeys(false).size());
		assertTrue(run("tick 20", "look 1 64 1").contains("| Disabled |"));
		assertTrue(run("bob break 1 64 1").contains("You can't destroy this sign!"));
		run("admin break 1 64 1");
		assertTrue(TimeBomb.getInstance().getConfig().getConfigurationSection("signs").getKeys(false).isEmpty());
		// A saved sign is registered at start.
		zones();
		run("bob sign 2 64 2 [tb info]");
		// The entry copies the lobby zone's world and Y and sets X and Z to 2, pointing at bob's
		// sign. Only the registration of saved signs at reload can then make the sign show the
		// lobby status.
		setConfig("signs.7", TimeBomb.getInstance().getConfig().get("zones.lobby"));
		setConfig("signs.7.X", 2);
		setConfig("signs.7.Z", 2);
		assertTrue(run("admin /tb reload", "tick 20", "look 2 64 2").contains("In Lobby | 59 sec | 0 players"));
	}
	
	@Test
	public void actionSigns(){
		zones();
		run("admin sign 4 64 1 [tb join]", "admin sign 4 64 2 [tb leave]", "admin sign 4 64 3 [tb shop]", "admin sign 4 64 4 [tb score]", "admin sign 4 64 5 [tb help]", "admin sign 4 64 6 [tb stats]");
		assertTrue(run("bob click 4 64 1").contains("You joined TimeBomb."));
		assertTrue(run("bob click 4 64 2").contains("You left TimeBomb."));
		assertTrue(run("bob click 4 64 3").contains("Shop:"));
		assertTrue(run("bob click 4 64 4").contains("Points:"));
		// Only a joined player's items make room for the book.
		assertTrue(run("bob /tbshop feather", "bob click 4 64 5").contains("This book should help you."));
		assertEquals(Material.FEATHER, server.getPlayer("bob").getInventory().getItemInHand().getType());
		run("bob click 4 64 1", "bob click 4 64 5");
		// Joining clears the inventory, so the book ends up in the hand.
		assertEquals(Material.WRITTEN_BOOK, server.getPlayer("bob").getInventory().getItemInHand().getType());
		// bob's 10$ is the 15$ start less the 5$ feather.
		assertTrue(run("bob click 4 64 6", "look 4 64 6").contains("[tb stats] | bob | Deaths: 0/0 | Score: 0 | 10$"));
		assertTrue(run("tick 200", "look 4 64 6").contains("[tb stats] |  | CLICK | HERE"));
	}
	
}
