package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's PlayerInteractEvent.
 */
public class PlayerInteractEvent extends PlayerEvent
{
	public PlayerInteractEvent(Player player)
	{
		super(player);
	}
}
