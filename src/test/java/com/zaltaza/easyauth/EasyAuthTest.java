package com.zaltaza.easyauth;

import static org.junit.Assert.assertEquals;

import org.bukkit.ChatColor;
import org.junit.Test;

public class EasyAuthTest
{
	@Test
	public void FormatString()
	{
		String Prefix = ChatColor.GRAY + "[" + ChatColor.GOLD + "EasyAuth" + ChatColor.GRAY + "] ";
		assertEquals(Prefix + ChatColor.DARK_RED + "Failed 2", EasyAuth.FormatString("Failed %d", true, 2));
		assertEquals(Prefix + ChatColor.DARK_GRAY + "Done", EasyAuth.FormatString("Done", false));
	}
}
