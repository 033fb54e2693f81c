package com.zaltaza.easyauth;

/**
 * Enum that represents login status
 * 
 */
public enum LoginState
{
	/**
	 * Player is logged in. Proceed normality!
	 */
	Authenticated,
	/**
	 * Player is not allowed to do much.
	 */
	Restricted,
	/**
	 * Server has asked the player to submit a new password
	 */
	Registering,
	/**
	 * Server has asked the player for their password
	 */
	LoggingIn,
	/**
	 * Server has asked the player to confirm their new password
	 */
	Confirming
}
