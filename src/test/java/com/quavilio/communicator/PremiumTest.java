/*
 * Drives purchase and rating end to end. installHandler fakes an installed store client, which
 * changes the store the app picks, and buy goes from the purchase button's dialog to the store
 * activity the app starts. BillingService.setPaid decides whether that store answers paid. Results
 * are checked in the static GlobalApplication fields and in what InappDb saved, and restart()
 * shows what the next process start reads back.
 */
package com.quavilio.communicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import billing.BillingService;

import com.quavilio.communicator.inapp.AmazonInapp;
import com.quavilio.communicator.inapp.PaypalInappActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PremiumTest extends AppTestBase {

	/** Makes an installed app handle VIEW intents of the scheme, as a store client does. */
	static void installHandler(String scheme) {
		// The component's package is not installed, so it must be added to the package manager
		// before intent resolution can find it.
		ComponentName store = new ComponentName("store." + scheme, "store." + scheme + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(store);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(store, filter);
	}

	/** The purchase button, then "buy": returns the store activity that the app started. */
	static Activity buy(Activity translator) {
		translator.findViewById(R.id.purchase_but).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the dialog is the purchase prompt before its positive button is pressed.
		assertEquals(translator.getString(R.string.purchase_msg), shadowOf(dialog).getMessage());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// getNextStartedActivity takes the oldest unread started intent; start() then runs that
		// activity's onCreate, which makes the billing call.
		return start(shadowOf(translator).getNextStartedActivity());
	}

	@Test
	public void freeStartShowsAdsAndFallsBackToAdMob() {
		TranslatorActivity activity = startTranslator();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_but).getVisibility());
		View amazon = activity.findViewById(R.id.amazonAdViewBottom);
		assertTrue(amazon.isShown());
		// the Amazon request goes out 5 s after the start, fails, and AdMob takes its place
		waitFor(() -> amazon.getVisibility() == View.INVISIBLE);
		assertTrue(activity.findViewById(R.id.admobAdViewBottom).isShown());
		assertTrue(activity.findViewById(R.id.admobAdViewTop).isShown());
	}

	@Test
	public void unpaidPurchaseFailsAtTheStoreTheDevicePicks() {
		TranslatorActivity activity = startTranslator();
		Activity store = buy(activity);
		// With no amzn handler installed, the purchase goes to PayPal; after
		// installHandler("amzn") the same button leads to AmazonInapp.
		assertTrue(store instanceof PaypalInappActivity);
		assertEquals(activity.getString(R.string.paypal_purchase_fail1),
				ShadowToast.getTextOfLatestToast());
		assertTrue(store.isFinishing());

		installHandler("amzn");
		store = buy(activity);
		assertTrue(store instanceof AmazonInapp);
		assertEquals(activity.getString(R.string.amazon_purchase_fail),
				ShadowToast.getTextOfLatestToast());
		// Checks both the in-memory flag and the row InappDb keeps, since the next start reads
		// only the row.
		assertEquals(0, GlobalApplication.mIsPurchased);
		assertEquals(0, savedPurchase());
	}

	@Test
	public void paidPurchaseMakesThePremiumVersion() {
		ActivityController<TranslatorActivity> controller = startTranslator(null);
		// Paid is set after the translator has started, so only the purchase itself sees it.
		BillingService.setPaid(true);
		Activity store = buy(controller.get());
		assertEquals(1, savedPurchase());
		// A paid store activity starts the translator again with a "Payment" extra of true.
		Intent back = shadowOf(store).getNextStartedActivity();
		assertTrue(back.getBooleanExtra("Payment", false));
		// the rating prompt waits for the translator: the store screen is finished
		assertEquals(store.getString(R.string.purchase_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		start(back);
		assertEquals(store.getString(R.string.dailog_rate_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The first translator is torn down before restart(), so no activity with the old state is
		// left running.
		controller.pause().stop().destroy();

		restart();
		TranslatorActivity activity = startTranslator();
		assertEquals(View.GONE, activity.findViewById(R.id.amazonAdViewTop).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.admobAdViewBottom).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.purchase_but).getVisibility());
		// The loop runs LIMIT + 1 times: with the default limit of 5 that is six translations, one
		// more than the free allowance.
		for (int i = 0; i <= GlobalApplication.TRANSLATIONL_COUNT_LIMIT; i++) {
			translate(activity, "hello");
		}
		// the last one translated too, rather than offering the purchase
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		// Premium translations leave transCount at 0 instead of counting toward the limit.
		assertEquals(0, GlobalApplication.transCount);
	}

	/** A free, unrated user past APP_RATE_LIMIT days gets the rating prompt at the start. */
	AlertDialog ratingPrompt() {
		// One day past APP_RATE_LIMIT is written through updateAppUsage to InappDb, because
		// restart() clears the statics and the start reads it back from there.
		GlobalApplication.daysCount = GlobalApplication.APP_RATE_LIMIT + 1;
		GlobalApplication.updateAppUsage(RuntimeEnvironment.getApplication());
		restart();
		TranslatorActivity activity = startTranslator();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.dailog_rate_msg), shadowOf(prompt).getMessage());
		return prompt;
	}

	@Test
	public void ratingPromptLinksToStoreOrMailsOrWaits() {
		startTranslator();
		installHandler("market");
		press(ratingPrompt(), DialogInterface.BUTTON_POSITIVE);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The market handler is installed so this link resolves to an activity.
		assertEquals("market://details?id=com.quavilio.communicator", link.getDataString());

		press(ratingPrompt(), DialogInterface.BUTTON_NEUTRAL);
		// The neutral button leaves mIsRated at 0, so the next ratingPrompt() still gets the
		// prompt.
		assertEquals(0, GlobalApplication.mIsRated);

		press(ratingPrompt(), DialogInterface.BUTTON_NEGATIVE);
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		// The negative choice saved the rating, so the new process reads mIsRated as 1.
		restart();
		assertEquals(1, GlobalApplication.mIsRated);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		startTranslator();
		// No newer dialog after the start means a rated user is not prompted again.
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}
}
