/*
 * Enforces the login flow per player by reading and writing EasyAuth.LoginState. On join a player
 * is put in Authenticated, Registering or LoggingIn depending on the ForceRegister and ForceLogin
 * settings and whether the data source holds a password; chat messages then move Registering to
 * Confirming to Authenticated, or LoggingIn to Authenticated. Until a player is Authenticated, the
 * other handlers block commands, item drops and damage, and, when enabled in the configuration,
 * movement and interaction. Quitting clears the player's entries so each join restarts the flow.
 */
package com.zaltaza.easyauth;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EasyAuthHandlers implements Listener
{
	@EventHandler(priority = EventPriority.LOWEST)
	public void OnPlayerJoin(PlayerJoinEvent e)
	{
		// The non-short-circuit | and & evaluate both sides, so HasPassword is queried on every
		// join. With ForceRegister on and ForceLogin off, a player without a password is set
		// Authenticated here and then overwritten with Registering below; with both on, this block
		// is skipped and exactly one of the next two applies.
		if (!EasyAuth.Plugin.getConfig().getBoolean("Settings.ForceRegister") | !EasyAuth.Plugin.getConfig().getBoolean("Settings.ForceLogin"))
		{
			EasyAuth.LoginState.put(e.getPlayer().getName(), LoginState.Authenticated);
		}

		if (EasyAuth.Plugin.getConfig().getBoolean("Settings.ForceRegister") & !EasyAuth.CurrentDataSource.HasPassword(e.getPlayer().getName()))
		{
			e.getPlayer().sendMessage(
					EasyAuth.FormatString("Welcome! To protect your account, this server is running " + ChatColor.BOLD + "EasyAuth"
							+ ChatColor.RESET + ".", true));
			e.getPlayer().sendMessage(EasyAuth.FormatString("Please choose a password for this server and enter it in chat.", false));
			EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.Registering);
		}

		if (EasyAuth.Plugin.getConfig().getBoolean("Settings.ForceLogin") & EasyAuth.CurrentDataSource.HasPassword(e.getPlayer().getName()))
		{
			e.getPlayer().sendMessage(EasyAuth.FormatString("Welcome! This account is protected with EasyAuth.", true));
			e.getPlayer().sendMessage(EasyAuth.FormatString("Please choose a password and type it in chat.", false));
			EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.LoggingIn);
		}
	}

	@EventHandler
	public void OnPlayerQuit(PlayerQuitEvent e)
	{
		EasyAuth.LoginState.remove(e.getPlayer().getName());
		EasyAuth.StateMetadata.remove(e.getPlayer().getName());
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void OnPlayerChat(PlayerChatEvent e)
	{
		// HIGHEST priority runs after lower-priority listeners, so the cancellation here decides
		// whether the message, which may be a password, is broadcast. A wrong password leaves the
		// state at LoggingIn, and a null stored password never equals the message.
		if (EasyAuth.LoginState.get(e.getPlayer().getName()) == com.zaltaza.easyauth.LoginState.LoggingIn)
		{
			e.setCancelled(true);
			if (e.getMessage().equals(EasyAuth.CurrentDataSource.GetPassword(e.getPlayer().getName())))
			{
				e.getPlayer().sendMessage(EasyAuth.FormatString("You are now logged in.", false));
				EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.Authenticated);
			}
			else
			{
				e.getPlayer().sendMessage(EasyAuth.FormatString("Incorrect password.", true));
			}
		}
		else if (EasyAuth.LoginState.get(e.getPlayer().getName()) == com.zaltaza.easyauth.LoginState.Registering)
		{
			e.setCancelled(true);
			e.getPlayer().sendMessage(EasyAuth.FormatString("Please type your password again to confirm.", false));
			e.getPlayer().sendMessage(EasyAuth.FormatString("You typed: %s", false, e.getMessage()));
			// The first entry is kept in StateMetadata until the next chat message is compared
			// with it.
			EasyAuth.StateMetadata.put(e.getPlayer().getName(), e.getMessage());
			EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.Confirming);
		}
		else if (EasyAuth.LoginState.get(e.getPlayer().getName()) == com.zaltaza.easyauth.LoginState.Confirming)
		{
			if (e.getMessage().equals(EasyAuth.StateMetadata.get(e.getPlayer().getName())))
			{
				e.setCancelled(true);
				e.getPlayer().sendMessage(EasyAuth.FormatString("Thank you for taking steps to protect your account.", false));
				e.getPlayer().sendMessage(EasyAuth.FormatString("Your password is: %s - don't forget it!", false, e.getMessage()));
				EasyAuth.CurrentDataSource.SetPassword(e.getPlayer().getName(), e.getMessage());
				EasyAuth.StateMetadata.remove(e.getPlayer().getName());
				EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.Authenticated);
			}
			else
			{
				// On mismatch the stored entry is dropped and the state returns to Registering, so
				// the next message is taken as a new first entry rather than another confirmation
				// attempt.
				EasyAuth.StateMetadata.remove(e.getPlayer().getName());
				EasyAuth.LoginState.put(e.getPlayer().getName(), com.zaltaza.easyauth.LoginState.Registering);
				e.getPlayer().sendMessage(EasyAuth.FormatString("Your passwords did not match. Please try again.", true));
				e.setCancelled(true);
			}
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void OnPlayerMove(PlayerMoveEvent e)
	{
		// A missing LoginState entry counts as not Authenticated. Players in their first 20 ticks
		// are not moved back; after that the player is teleported to the event's from location on
		// every move.
		if (EasyAuth.LoginState.get(e.getPlayer().getName()) != com.zaltaza.easyauth.LoginState.Authenticated
				&& EasyAuth.Plugin.getConfig().getBoolean("Settings.PreventMovement") && e.getPlayer().getTicksLived() > 20)
			e.getPlayer().teleport(e.getFrom(), PlayerTeleportEvent.TeleportCause.PLUGIN);
	}

	@EventHandler
	public void OnPlayerModify(PlayerInteractEvent e)
	{
		// Unlike movement, this has no tick grace period, and the warning is sent on every blocked
		// interaction.
		if (EasyAuth.LoginState.get(e.getPlayer().getName()) != com.zaltaza.easyauth.LoginState.Authenticated
				&& EasyAuth.Plugin.getConfig().getBoolean("Settings.PreventModify"))
		{
			e.setCancelled(true);
			e.getPlayer().sendMessage(EasyAuth.FormatString("You need to log in or register first!", true));
		}
	}

	@EventHandler
	public void OnPlayerDamage(EntityDamageEvent e)
	{
		// Only players are protected; damage to players who are not Authenticated is cancelled
		// regardless of configuration, as are the item drops and commands handled below.
		if (!(e.getEntity() instanceof Player))
		{
			return;
		}
		Player p = (Player) e.getEntity();

		if (EasyAuth.LoginState.get(p.getName()) != com.zaltaza.easyauth.LoginState.Authenticated)
		{
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void OnPlayerDropItem(PlayerDropItemEvent e)
	{
		if (EasyAuth.LoginState.get(e.getPlayer().getName()) == com.zaltaza.easyauth.LoginState.Authenticated)
		{
			return;
		}
		else
		{
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void OnPlayerCommandPreprocess(PlayerCommandPreprocessEvent e)
	{
		if (EasyAuth.LoginState.get(e.getPlayer().getName()) == com.zaltaza.easyauth.LoginState.Authenticated)
		{
			return;
		}
		else
		{
			e.getPlayer().sendMessage(EasyAuth.FormatString("You can't use commands until you log in!", true));
			e.setCancelled(true);
		}
	}
}
