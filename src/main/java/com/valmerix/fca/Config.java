package com.valmerix.fca;

/**
 * Constants for this example
 */
public interface Config {

	// CONSTANTS
	static final String YOUR_SERVER_URL = "203.0.113.10";

	// Google project id
	static final String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	public static final String TAG = "GCM Android Example";

	/**
	 * Broadcast action for displaying messages; senders and receivers must use this exact string.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.brainzter.itsme.DISPLAY_MESSAGE";

	public static final String EXTRA_MESSAGE = "message";
}
