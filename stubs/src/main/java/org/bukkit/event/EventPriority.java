package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's EventPriority: handlers run from LOWEST to HIGHEST.
 */
public enum EventPriority
{
	/**
	 * Bukkit also has MONITOR, run last.
	 */
	LOWEST, LOW, NORMAL, HIGH, HIGHEST
}
