package com.quavilio.communicator.inapp;

import com.quavilio.communicator.R;

/**
 * Buys the premium upgrade through Amazon's billing.
 */
public class AmazonInapp extends InappPurchaseActivity {

	public AmazonInapp() {
		super("amazon", R.string.amazon_purchase_fail);
	}
}
