package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's PlayerCommandPreprocessEvent: a command typed in chat.
 */
public class PlayerCommandPreprocessEvent extends PlayerChatEvent
{
	/**
	 * Bukkit's version extends PlayerEvent, not PlayerChatEvent.
	 */
	public PlayerCommandPreprocessEvent(Player player, String message)
	{
		super(player, message);
	}
}
