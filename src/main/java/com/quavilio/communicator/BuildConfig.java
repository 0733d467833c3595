package com.quavilio.communicator;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
