package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

/**
 * Stand-in for the Bukkit API's Player: one that the stand-in server acts as,
 * printing what it is sent.
 */
public class Player implements Entity
{
	private final String name;
	private final PrintStream out;
	private final long joined = System.currentTimeMillis();
	public Location location = new Location(0, 64, 0);

	public Player(String name, PrintStream out)
	{
		this.name = name;
		this.out = out;
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		out.println("[to " + name + "] " + message.replaceAll("\u00A7.", ""));
	}

	/**
	 * 20 ticks a second since the player joined
	 */
	public int getTicksLived()
	{
		// Counts wall-clock time, not server ticks.
		return (int) ((System.currentTimeMillis() - joined) / 50);
	}

	public void teleport(Location location, TeleportCause cause)
	{
		this.location = location;
	}
}
