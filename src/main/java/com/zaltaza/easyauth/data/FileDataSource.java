/*
 * Stores each password in passwords.yml in the plugin data folder, under the path
 * Data.<player>.Password of a YamlConfiguration held in memory. Connect must run first, since it
 * creates the file if needed and sets config and ConfigurationFile; reads come from memory, while
 * SetPassword and DelPassword save the whole file at once and only log a failed save.
 */
package com.zaltaza.easyauth.data;

import com.zaltaza.easyauth.EasyAuth;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Uses passwords.yml to store passwords, retrieving and setting information
 * 
 */
public class FileDataSource extends DataSource
{
	@Override
	public String GetPassword(String Player)
	{
		// Bukkit uses '.' as the path separator, so a name such as a.b would map to
		// Data.a.b.Password.
		return config.getString("Data." + Player + ".Password");
	}

	@Override
	public void SetPassword(String Player, String Password)
	{
		config.set("Data." + Player + ".Password", Password);
		try
		{
			config.save(ConfigurationFile);
		}
		catch (IOException ex)
		{
			EasyAuth.WriteLog("Failed to save passwords.yml: %s", true, ex.getMessage());
		}
	}

	@Override
	public boolean HasPassword(String Player)
	{
		return config.contains("Data." + Player + ".Password");
	}

	@Override
	public void DelPassword(String Player)
	{
		// Setting a path to null removes it, so HasPassword returns false afterward.
		config.set("Data." + Player + ".Password", null);
		try
		{
			config.save(ConfigurationFile);
		}
		catch (IOException ex)
		{
			EasyAuth.WriteLog("Failed to save passwords.yml: %s", true, ex.getMessage());
		}
	}

	@Override
	public void Connect() throws Exception
	{
		ConfigurationFile = new File(EasyAuth.Plugin.getDataFolder(), "passwords.yml");
		config = new YamlConfiguration();
		EasyAuth.Plugin.getDataFolder().mkdirs();
		if (!ConfigurationFile.exists())
			ConfigurationFile.createNewFile();
		config.load(ConfigurationFile);
		EasyAuth.WriteLog("Connected to EasyAuth/passwords.yml.", false);
	}

	@Override
	public void Disconnect() throws Exception
	{
		config.save(ConfigurationFile);
	}

	/**
	 * YAML Configuration class that stores password data
	 */
	public YamlConfiguration	config;
	public File					ConfigurationFile;

}
