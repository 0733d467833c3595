package com.quavilio.communicator.inapp;

import com.quavilio.communicator.R;

/**
 * Buys the premium upgrade through Google's billing.
 */
public class GoogleInappPurchase extends InappPurchaseActivity {

	public GoogleInappPurchase() {
		super("google", R.string.paypal_purchase_fail1);
	}
}
