package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Bukkit API's EventHandler: marks a method that takes an event.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler
{
	/**
	 * No ignoreCancelled here, unlike Bukkit.
	 */
	EventPriority priority() default EventPriority.NORMAL;
}
