/*
 * Game phases; DISABLED is set while a zone is missing.
 */
package utilities.enums;

public enum GameState {
	NONE, PROGRESS, DISABLED
}
