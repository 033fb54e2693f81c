package org.bukkit.event.player;

/**
 * Stand-in for the Bukkit API's PlayerTeleportEvent, for its TeleportCause.
 */
public class PlayerTeleportEvent
{
	public enum TeleportCause
	{
		/**
		 * Bukkit has more causes than PLUGIN.
		 */
		PLUGIN
	}
}
