package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ads SDK's load error.
 */
public class AdError {

	public static final int NETWORK_ERROR = 1;

	private final int code;
	private final String message;

	AdError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
