package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the Amazon ads SDK's registration. No ad server can be reached here.
 */
public class AdRegistration {

	public static void registerApp(Context context) {
	}

	public static void setAppKey(String key) {
	}
}
