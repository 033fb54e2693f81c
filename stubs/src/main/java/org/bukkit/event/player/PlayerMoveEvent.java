package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Stand-in for the Bukkit API's PlayerMoveEvent.
 */
public class PlayerMoveEvent extends PlayerEvent
{
	private final Location from;

	/**
	 * Takes no destination, whereas Bukkit's takes a from location and a to location.
	 */
	public PlayerMoveEvent(Player player, Location from)
	{
		super(player);
		this.from = from;
	}

	public Location getFrom()
	{
		return from;
	}
}
