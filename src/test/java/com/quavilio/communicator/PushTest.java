/*
 * Sends push broadcasts that carry a flowType and JSON data, and follows each through the
 * receiver, the activity it starts and, where the flow changes saved state, a restart into a fresh
 * TranslatorActivity. The flows covered are the notification text, rating, malformed JSON, premium
 * granted and taken back, a raised translation allowance, a custom translation account, and a
 * web-link dialog. State is read back from statics, InappDb, Parse subscriptions and the
 * notification manager.
 */
package com.quavilio.communicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.parse.PushService;
import com.quavilio.communicator.translation.Translation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PushTest extends AppTestBase {

	/** A push as it reaches the app: the broadcast, then the ParseActivity it starts. */
	static Activity push(String json) {
		Context app = RuntimeEnvironment.getApplication();
		// setPackage makes the broadcast explicit, so it reaches only this app's receivers, on the
		// "FreeVersion" channel.
		app.sendBroadcast(new Intent(ParseCustomReceiver.ACTION).setPackage(app.getPackageName())
				.putExtra(ParseCustomReceiver.PARSE_JSON_CHANNELS_KEY, "FreeVersion")
				.putExtra(ParseCustomReceiver.PARSE_EXTRA_DATA_KEY, json));
		// Delivering the broadcast and running the receiver both need the main looper to run.
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Returns null when the receiver started no activity, as happens with malformed JSON.
		return started == null ? null : start(started);
	}

	/** The app's next start in a new process, after a push's flow has ended. */
	TranslatorActivity startAgain(Activity flow) {
		// Each flow ends by starting TranslatorActivity; that is checked before the new process is
		// simulated.
		assertEquals(TranslatorActivity.class.getName(),
				shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
		restart();
		return startTranslator();
	}

	@Test
	public void pushPostsNotificationWithItsText() {
		startTranslator();
		push("{\"flowType\":\"6\",\"customdata\":\"Share the app\"}");
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Share the app", notification.tickerText.toString());
		assertEquals("Share the app",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pushShare),
				ShadowToast.getTextOfLatestToast());

		// the next push's notification opens with its own data
		String next = "{\"flowType\":\"6\",\"customdata\":\"Share it again\"}";
		push(next);
		// Index 0 must now open with the second push's JSON, not the first's.
		notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(next, shadowOf(notification.contentIntent).getSavedIntent()
				.getStringExtra(ParseCustomReceiver.PARSE_EXTRA_DATA_KEY));
	}

	@Test
	public void rateFlowOpensTheStoreAndTheTranslatorOnce() {
		startTranslator();
		PremiumTest.installHandler("samsungapps");
		push("{\"flowType\":\"1\",\"customdata\":\"Rate us\"}");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dailog_rate_msg),
				shadowOf(prompt).getMessage());
		press(prompt, DialogInterface.BUTTON_POSITIVE);
		int translators = 0;
		Intent started;
		// Takes every queued start in order until none is left, so a TranslatorActivity started
		// twice would be counted twice.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			// Implicit intents, such as the store link, have no component and are skipped.
			if (started.getComponent() != null && started.getComponent().getClassName()
					.equals(TranslatorActivity.class.getName())) {
				translators++;
			}
		}
		assertEquals(1, translators);
	}

	@Test
	public void badPushChangesNothing() {
		startTranslator();
		// The JSON stops after the customdata key, so it cannot be parsed: no activity starts and
		// flowType keeps the "" set by the reset.
		assertNull(push("{\"flowType\":\"4\",\"customdata\":"));
		assertEquals("", ParseCustomReceiver.flowType);
		assertEquals(0, GlobalApplication.mIsPurchased);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
	}

	@Test
	public void premiumGrantedByServerIsKeptAndCanBeTakenBack() {
		startTranslator();
		Activity flow = push("{\"flowType\":\"4\",\"customdata\":\"Premium for you\"}");
		assertEquals(1, savedPurchase());
		// A premium grant also subscribes the app to this Parse channel.
		assertTrue(PushService.getSubscriptions(flow).contains("Premium_Converted_Special"));
		TranslatorActivity activity = startAgain(flow);
		assertEquals(View.GONE, activity.findViewById(R.id.amazonAdViewTop).getVisibility());

		// flowType 9 takes back what flowType 4 granted: the saved purchase, the subscription and,
		// after a restart, the ads and purchase button.
		flow = push("{\"flowType\":\"9\",\"customdata\":\"Free again\"}");
		assertEquals(0, savedPurchase());
		assertFalse(PushService.getSubscriptions(flow).contains("Premium_Converted_Special"));
		activity = startAgain(flow);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.purchase_but).getVisibility());
	}

	@Test
	public void raisedAllowanceLastsUntilItsDate() {
		startTranslator();
		// tCount 20 for 2 days: after a restart the limit is 20. The second push uses -1 days,
		// which puts the date in the past, so the next start falls back to the default of 5.
		Activity flow = push("{\"flowType\":\"5\",\"tCount\":\"20\",\"tdays\":\"2\",\"customdata\":\"More\"}");
		startAgain(flow);
		assertEquals(20, GlobalApplication.TRANSLATIONL_COUNT_LIMIT);

		flow = push("{\"flowType\":\"5\",\"tCount\":\"20\",\"tdays\":\"-1\",\"customdata\":\"More\"}");
		startAgain(flow);
		assertEquals(5, GlobalApplication.TRANSLATIONL_COUNT_LIMIT);
	}

	@Test
	public void customAccountIsUsedUntilItsDate() {
		startTranslator();
		// The custom account is kept for 3 days; the second push's -1 days expires it, and the
		// next start switches back to the automatic account flow.
		Activity flow = push("{\"flowType\":\"10\",\"transAcc\":\"2\",\"cId\":\"custom-id\","
				+ "\"cSecret\":\"custom-secret\",\"cdays\":\"3\",\"customdata\":\"Account\"}");
		startAgain(flow);
		assertEquals("custom-id", Translation.Client_Id);
		assertEquals("custom-secret", Translation.Client_Secret);

		flow = push("{\"flowType\":\"10\",\"transAcc\":\"2\",\"cId\":\"custom-id\","
				+ "\"cSecret\":\"custom-secret\",\"cdays\":\"-1\",\"customdata\":\"Account\"}");
		startAgain(flow);
		assertEquals(GlobalApplication.TRANSLATIONL_Auto_Account, GlobalApplication.TRANSLATIONL_ACC_Flow);
		assertNotEquals("custom-id", Translation.Client_Id);
	}

	@Test
	public void webLinkDialogOpensTheUrl() {
		startTranslator();
		Activity flow = push("{\"flowType\":\"13\",\"message\":\"Read this\","
				+ "\"url\":\"https://example.com/news\",\"customdata\":\"News\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Read this", shadowOf(dialog).getMessage());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button starts an ACTION_VIEW intent from the flow activity for the push's
		// url.
		Intent browser = shadowOf(flow).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/news", browser.getDataString());
		assertTrue(flow.isFinishing());
	}
}
