package org.bukkit;

/**
 * Stand-in for the Bukkit API's Location: a point where a player stands.
 */
public class Location
{
	private final double x, y, z;

	/**
	 * No world, yaw or pitch, unlike Bukkit's Location.
	 */
	public Location(double x, double y, double z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString()
	{
		return x + " " + y + " " + z;
	}
}
