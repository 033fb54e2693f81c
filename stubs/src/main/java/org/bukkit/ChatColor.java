package org.bukkit;

/**
 * Stand-in for the Bukkit API's ChatColor: each gives its chat format code.
 */
public enum ChatColor
{
	/**
	 * Only six of Bukkit's codes.
	 */
	BOLD('l'), RESET('r'), GRAY('7'), GOLD('6'), DARK_RED('4'), DARK_GRAY('8');

	private final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00A7" + code;
	}
}
