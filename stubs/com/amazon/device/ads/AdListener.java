package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ads SDK's ad listener.
 */
public interface AdListener {

	void onAdLoaded(AdLayout view, AdProperties adProperties);

	void onAdFailedToLoad(AdLayout view, AdError error);

	void onAdExpanded(AdLayout view);

	void onAdCollapsed(AdLayout view);
}
