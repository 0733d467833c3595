package com.parse;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Parse client's push channels: keeps the set of subscribed channels on this
 * device. No push server is told of them.
 */
public class PushService {

	private static final Set<String> channels = new LinkedHashSet<String>();

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
	}

	public static synchronized void subscribe(Context context, String channel,
			Class<? extends Activity> cls) {
		channels.add(channel);
	}

	public static synchronized void unsubscribe(Context context, String channel) {
		channels.remove(channel);
	}

	public static synchronized Set<String> getSubscriptions(Context context) {
		return Collections.unmodifiableSet(new LinkedHashSet<String>(channels));
	}
}
