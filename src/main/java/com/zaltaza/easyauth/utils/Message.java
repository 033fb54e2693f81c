package com.zaltaza.easyauth.utils;

import org.bukkit.ChatColor;

/**
 * Builds a chat message from coloured pieces of text
 * 
 */
public class Message
{
	private final StringBuilder Text = new StringBuilder();

	/**
	 * Writes the colour code before the piece, so it colours the text up to the next code, and
	 * returns this for chaining.
	 */
	private Message Add(ChatColor Color, String Piece)
	{
		Text.append(Color).append(Piece);
		return this;
	}

	public Message gray(String Piece)
	{
		return Add(ChatColor.GRAY, Piece);
	}

	public Message gold(String Piece)
	{
		return Add(ChatColor.GOLD, Piece);
	}

	public Message darkred(String Piece)
	{
		return Add(ChatColor.DARK_RED, Piece);
	}

	public Message darkgray(String Piece)
	{
		return Add(ChatColor.DARK_GRAY, Piece);
	}

	/**
	 * @return String the message built
	 */
	public String end()
	{
		return Text.toString();
	}
}
