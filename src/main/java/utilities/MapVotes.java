package utilities;

import utilities.enums.VoteType;

public class MapVotes
{
    
    public static void castVote(String map, VoteType vote)
    {
        // Lowercased first so every casing of a map name shares one row.
        map = map.toLowerCase();
        // The row must exist before the UPDATE below, or the UPDATE matches nothing and the vote
        // is lost.
        insertMapIfAbsent(map);
        
        if (vote == VoteType.UPVOTE)
        {
            Database.execute("UPDATE `MAPVOTES` SET `UPVOTES` = `UPVOTES` + 1 WHERE `NAME` = '" + escape(map) + "';");
        }
        else
        {
            // A null or other vote type is ignored, though the zero-vote row has already been
            // added.
            if (vote != VoteType.DOWNVOTE) { return; }
            
            Database.execute("UPDATE `MAPVOTES` SET `DOWNVOTES` = `DOWNVOTES` + 1 WHERE `NAME` = '" + escape(map) + "';");
        }
    }
    
    /**
     * Adds a row with zero votes for the map unless one already exists.
     */
    private static void insertMapIfAbsent(String map)
    {
        if (Database.exists(map)) { return; }
        
        Database.execute("INSERT INTO `MAPVOTES`(`NAME`,`UPVOTES`,`DOWNVOTES`) VALUES ('" + escape(map) + "',0,0)");
    }
    
    /**
     * Doubles backslashes and single quotes so the value can be placed inside an SQL string literal.
     */
    private static String escape(String value)
    {
        return value.replace("\\", "\\\\").replace("'", "''");
    }
}
