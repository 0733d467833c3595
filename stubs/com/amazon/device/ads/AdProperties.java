package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ads SDK's description of a loaded ad. No ad loads here.
 */
public class AdProperties {

	private final String adType;

	AdProperties(String adType) {
		this.adType = adType;
	}

	public String getAdType() {
		return adType;
	}
}
