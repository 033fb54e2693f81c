/*
 * Bootstraps the plugin: onEnable publishes the instance through Plugin, writes the bundled
 * config.yml if none exists, registers EasyAuthHandlers, then builds the DataSource named by the
 * DataSource.Class setting through reflection and connects it. A failure in creating or connecting
 * the data source logs the cause and disables the plugin. The static LoginState and StateMetadata
 * maps hold per-player progress that the handlers read and update, and WriteLog and FormatString
 * give messages a shared colored prefix.
 */
package com.zaltaza.easyauth;

import com.zaltaza.easyauth.data.DataSource;
import com.zaltaza.easyauth.utils.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyAuth extends JavaPlugin
{

	public static EasyAuth Plugin;

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args)
	{

		return false;
	}

	public static DataSource CurrentDataSource;

	@Override
	public void onEnable()
	{
		WriteLog("=== BEGIN ENABLE ===", false);
		Plugin = this;
		if (!new File(getDataFolder(), "config.yml").exists())
			Copy(getResource("config.yml"), new File(getDataFolder(), "config.yml"));
		reloadConfig();
		Bukkit.getPluginManager().registerEvents(new EasyAuthHandlers(), this);
		try
		{
			// newInstance needs an accessible no-argument constructor; a class that is not a
			// DataSource fails at the cast with the ClassCastException handled below.
			CurrentDataSource = (DataSource) Class.forName(getConfig().getString("DataSource.Class")).newInstance();
		}
		catch (ClassNotFoundException ex)
		{
			WriteLog("Failed to find class %s.", true, getConfig().getString("DataSource.Class"));
			WriteLog("NO DATA SOURCE! Plugin cannot continue.", true);
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		catch (ClassCastException ex)
		{
			WriteLog("Class %s does not extend DataSource!", true, getConfig().getString("DataSource.Class"));
			WriteLog("NO DATA SOURCE! Plugin cannot continue.", true);
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		catch (Exception ex)
		{
			WriteLog("%s", true, ex.getMessage());
			ex.printStackTrace();
			WriteLog("NO DATA SOURCE! Plugin cannot continue.", true);
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		try
		{
			CurrentDataSource.Connect();
		}
		catch (Exception ex)
		{
			WriteLog("%s", true, ex.getMessage());
			ex.printStackTrace();
			WriteLog("DATA SOURCE FAILED TO CONNECT! Plugin cannot continue.", true);
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		WriteLog("==== END ENABLE ====", false);
	}

	public static void Copy(InputStream In, File Destination)
	{
		Destination.getParentFile().mkdirs();
		// Both streams are closed on exit; the loop copies in 1024-byte chunks until read returns
		// -1, and any failure is only printed, so callers get no signal.
		try (In; OutputStream Out = new FileOutputStream(Destination))
		{
			byte[] Buffer = new byte[1024];
			int len;
			while ((len = In.read(Buffer)) > 0)
				Out.write(Buffer, 0, len);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDisable()
	{
		try
		{
			CurrentDataSource.Disconnect();
		}
		catch (Exception ex)
		{
			WriteLog("%s", true, ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Keyed by player name; a missing key reads as null, which the handlers treat as not
	 * Authenticated. StateMetadata holds the first password typed while a player is Confirming.
	 */
	public static HashMap<String, LoginState>	LoginState		= new HashMap<String, LoginState>();
	public static HashMap<String, String>	StateMetadata	= new HashMap<String, String>();

	/**
	 * message is a String.format pattern, so variable text belongs in formatargs; error selects
	 * WARNING instead of INFO.
	 */
	public static void WriteLog(String message, boolean error, Object ... formatargs)
	{

		if (error)
			Bukkit.getLogger().log(Level.WARNING, FormatString(message, true, formatargs));
		else
			Bukkit.getLogger().log(Level.INFO, FormatString(message, false, formatargs));
	}

	public static String FormatString(String message, boolean error, Object ... formatargs)
	{
		if (error)
			return new Message().gray("[").gold("EasyAuth").gray("] ").darkred(String.format(message, formatargs)).end();
		else
			return new Message().gray("[").gold("EasyAuth").gray("] ").darkgray(String.format(message, formatargs)).end();
	}

}
