package com.quavilio.communicator.inapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import billing.BillingService;

import com.quavilio.communicator.R;
import com.quavilio.communicator.utils.Utility;

/**
 * What the store purchase activities share: shows the purchase message, asks the store's billing
 * service for the premium upgrade and hands a paid answer on to Utility.purchaseFlow. Any other
 * answer shows the store's failure text and finishes.
 */
public abstract class InappPurchaseActivity extends Activity {

	static final String PREMIUM_SKU = "premium";

	private final String store;
	private final int failMessage;

	InappPurchaseActivity(String store, int failMessage) {
		this.store = store;
		this.failMessage = failMessage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase);
		if (BillingService.purchase(store, PREMIUM_SKU)) {
			Utility.purchaseFlow(this);
		} else {
			Toast.makeText(this, getString(failMessage), Toast.LENGTH_LONG).show();
			finish();
		}
	}
}
