package org.brickred.socialauth.android;

/**
 * Stand-in for SocialAuth Android's listener of a provider call's result.
 */
public interface SocialAuthListener<T> {

	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
