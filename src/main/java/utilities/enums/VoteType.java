/*
 * The two kinds of map vote.
 */
package utilities.enums;

public enum VoteType {
	UPVOTE, DOWNVOTE
}
