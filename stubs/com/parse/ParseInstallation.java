package com.parse;

import android.util.Log;

/**
 * Stand-in for the Parse client's installation record. It has no server to be saved to.
 */
public class ParseInstallation {

	private static final ParseInstallation CURRENT = new ParseInstallation();

	public static ParseInstallation getCurrentInstallation() {
		return CURRENT;
	}

	public void saveInBackground() {
		Log.d("Parse", "installation kept on this device");
	}
}
