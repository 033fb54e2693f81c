package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Bukkit API's PluginManager.
 */
public interface PluginManager
{
	void registerEvents(Listener listener, JavaPlugin plugin);

	void disablePlugin(JavaPlugin plugin);
}
