package org.brickred.socialauth.android;

/**
 * Stand-in for SocialAuth Android's error.
 */
public class SocialAuthError extends Exception {
}
