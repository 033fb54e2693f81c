package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for the Bukkit API's JavaPlugin: what the host hands a plug-in.
 */
public abstract class JavaPlugin
{
	private YamlConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Server getServer()
	{
		return Bukkit.getServer();
	}

	public File getDataFolder()
	{
		return getServer().dataFolder;
	}

	public InputStream getResource(String name)
	{
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public void reloadConfig()
	{
		config = new YamlConfiguration();
		try
		{
			config.load(new File(getDataFolder(), "config.yml"));
		}
		catch (Exception ex)
		{
			Bukkit.getLogger().warning("Cannot load config.yml: " + ex);
		}
	}

	/**
	 * Gives null until reloadConfig runs, whereas Bukkit's loads config.yml on the first call.
	 */
	public YamlConfiguration getConfig()
	{
		return config;
	}
}
