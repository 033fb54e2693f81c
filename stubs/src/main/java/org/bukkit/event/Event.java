package org.bukkit.event;

/**
 * Stand-in for the Bukkit API's Event, holding whether a handler cancelled it.
 */
public abstract class Event
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return cancelled;
	}

	/**
	 * Every event can be cancelled here; in Bukkit only Cancellable ones can.
	 */
	public void setCancelled(boolean cancel)
	{
		cancelled = cancel;
	}
}
