package com.parse;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Parse push client. No push server can be reached here: pushes reach the app as
 * the broadcast that ParseCustomReceiver takes, sent by a run or a test itself.
 */
public class Parse {

	public static void initialize(Context context, String applicationId, String clientKey) {
		Log.d("Parse", "initialize " + context.getPackageName());
	}
}
