package com.quavilio.communicator.inapp;

import com.quavilio.communicator.R;

/**
 * Buys the premium upgrade through PayPal's billing.
 */
public class PaypalInappActivity extends InappPurchaseActivity {

	public PaypalInappActivity() {
		super("paypal", R.string.paypal_purchase_fail1);
	}
}
