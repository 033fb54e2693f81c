package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's PlayerChatEvent.
 */
public class PlayerChatEvent extends PlayerEvent
{
	/**
	 * Final here, whereas Bukkit's PlayerChatEvent lets handlers change the message with
	 * setMessage.
	 */
	private final String message;

	public PlayerChatEvent(Player player, String message)
	{
		super(player);
		this.message = message;
	}

	public String getMessage()
	{
		return message;
	}
}
