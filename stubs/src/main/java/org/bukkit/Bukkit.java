package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API's Bukkit: reaches the stand-in server that is running.
 */
public class Bukkit
{
	/**
	 * Each new Server replaces this; Bukkit's setServer throws instead.
	 */
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static PluginManager getPluginManager()
	{
		return server;
	}

	public static Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}
}
