package com.zaltaza.easyauth.data;

/**
 * Represents a Data Source, which can then safely read and write from a source
 * where passwords are stored
 * 
 */
public abstract class DataSource
{
	/**
	 * Returns the password for a specified player
	 * 
	 * @param Player
	 *            Player to check for password
	 * @return String password, null if the password isn't found
	 */
	public abstract String GetPassword(String Player);

	/**
	 * Sets a password for a specified player. If the player already has a
	 * password, it will be overwritten.
	 * 
	 * @param Player
	 *            Player to modify
	 * @param Password
	 *            New password
	 */
	public abstract void SetPassword(String Player, String Password);

	/**
	 * Checks whether or not a player's password exists in the data source
	 * 
	 * @param Player
	 *            Player to check
	 * @return boolean player has registered
	 */
	public abstract boolean HasPassword(String Player);

	/**
	 * Deletes a player's password
	 * 
	 * @param Player
	 *            Player to delete password
	 */
	public abstract void DelPassword(String Player);

	/**
	 * Connects to the data source. This is automatically called by the plugin.
	 * All code needed to initialize the DB should go here.
	 * 
	 * @throws Exception
	 */
	public abstract void Connect() throws Exception;

	/**
	 * Disconnects from the data source. All code executed on shutdown should
	 * go here.
	 * 
	 * @throws Exception
	 */
	public abstract void Disconnect() throws Exception;
}
