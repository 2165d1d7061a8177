/*
 * Keeps one static MySQL connection, opened by the constructor, that all the static methods use.
 * execute runs a statement with bound values, and query reads a single number that the player and
 * map lookups build on. Errors are logged and not thrown, so callers never see a failure.
 */
package utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import main.TimeBomb;

import org.bukkit.configuration.ConfigurationSection;

public class Database {
	
	private static Logger logger = Logger.getLogger("Minecraft");
	/**
	 * Null before the constructor runs, after a failed connect and after close.
	 */
	private static Connection connection = null;
	
	// Connects with the mysql settings of the config.yml and creates the tables.
	public Database(){
		ConfigurationSection c = TimeBomb.getInstance().getConfig().getConfigurationSection("mysql");
		
		try{
			connection = DriverManager.getConnection("jdbc:mysql://" + c.getString("host") + ":" + c.getInt("port") + "/" + c.getString("database"), c.getString("user"), c.getString("password"));
			
			execute("CREATE TABLE IF NOT EXISTS `PLAYERS` (`NAME` VARCHAR(32) PRIMARY KEY, `PLAYED` INT, `DIED` INT, `POINTS` INT, `CASH` INT)");
			execute("CREATE TABLE IF NOT EXISTS `MAPVOTES` (`NAME` VARCHAR(64) PRIMARY KEY, `UPVOTES` INT, `DOWNVOTES` INT)");
		}
		catch(SQLException e){
			logger.severe("[TimeBomb] Could not connect to the database: " + e.getMessage());
		}
	}
	
	public static void execute(String sql, Object... values){
		try{
			PreparedStatement statement = connection.prepareStatement(sql);
			
			// values[i] fills placeholder i + 1, since JDBC counts from 1; for example,
			// execute(sql, "bob") puts bob in the first ?.
			for(int i = 0; i < values.length; i++){
				statement.setObject(i + 1, values[i]);
			}
			
			statement.execute();
			statement.close();
		}
		catch(SQLException e){
			logger.severe("[TimeBomb] " + e.getMessage());
		}
	}
	
	// The first column of the first row, or 0 without a row.
	private static Integer query(String sql, String value){
		try{
			PreparedStatement statement = connection.prepareStatement(sql);
			statement.setString(1, value);
			ResultSet result = statement.executeQuery();
			// A missing row gives 0, so an unknown player reads as 0 cash, 0 points and so on.
			Integer number = result.next() ? result.getInt(1) : 0;
			statement.close();
			
			return number;
		}
		catch(SQLException e){
			logger.severe("[TimeBomb] " + e.getMessage());
			
			return 0;
		}
	}
	
	public static Boolean exists(String map){
		// COUNT(*) always gives one row, so this is true for one or more matches.
		return query("SELECT COUNT(*) FROM `MAPVOTES` WHERE `NAME` = ?", map) > 0;
	}
	
	public static Boolean playerExists(String name){
		return query("SELECT COUNT(*) FROM `PLAYERS` WHERE `NAME` = ?", name) > 0;
	}
	
	public static Integer getDeaths(String name){
		return query("SELECT `DIED` FROM `PLAYERS` WHERE `NAME` = ?", name);
	}
	
	public static Integer getPlayed(String name){
		return query("SELECT `PLAYED` FROM `PLAYERS` WHERE `NAME` = ?", name);
	}
	
	public static Integer getPoints(String name){
		return query("SELECT `POINTS` FROM `PLAYERS` WHERE `NAME` = ?", name);
	}
	
	public static Integer getCash(String name){
		return query("SELECT `CASH` FROM `PLAYERS` WHERE `NAME` = ?", name);
	}
	
	public static void close(){
		try{
			if(connection != null){
				connection.close();
			}
		}
		catch(SQLException e){
			logger.severe("[TimeBomb] " + e.getMessage());
		}
		
		// Cleared even when close fails.
		connection = null;
	}
	
}
