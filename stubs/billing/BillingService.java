package billing;

import android.util.Log;

/**
 * Stand-in for the stores' billing services (Amazon, Google Play and PayPal), which can't be had
 * here. It answers unpaid; only a test's own call to setPaid changes that.
 */
public class BillingService {

	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Asks the store for the item; true when it is paid for. */
	public static boolean purchase(String store, String sku) {
		Log.d("BillingService", store + " " + sku + (paid ? ": paid" : ": not paid"));
		return paid;
	}
}
