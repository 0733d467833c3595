package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ads SDK's targeting options: none are set.
 */
public class AdTargetingOptions {
}
