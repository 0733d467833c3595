/*
 * Follows text into and out of the translator: the share list's post, e-mail and MMS choices, text
 * shared from another app, an incoming SMS broadcast, the switch that turns the SMS receiver on
 * and off, and the home-screen widget with its configuration screen. Each test enters the way
 * Android would, by a broadcast, an intent or a widget click. It then checks the intent the app
 * starts, or what the app saves for the next TranslatorActivity to read.
 */
package com.quavilio.communicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.quavilio.communicator.translation.LangList.Language;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

	/** An SMS-DELIVER from +15551234567 with the text "I have a dog.", as the radio hands it on. */
	static final String PDU = "00040B915155214365F70000622161210000000D49103A6C2F83C220F2FBEC02";

	/** Picks a provider from the share button's list: returns the post dialog. */
	static AlertDialog shareWith(Activity activity, int provider) {
		// The share button opens a list; clickOnItem picks by position, and here 0 gives the post
		// dialog, 3 e-mail and 4 MMS.
		activity.findViewById(R.id.butSocial).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(provider);
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void socialShareOffersThePostAndHandsEmailAndMmsOn() {
		// The "number" extra becomes the recipient used by the MMS share.
		TranslatorActivity activity = startTranslator(
				new Intent().putExtra("number", "5550100")).get();
		// etOutput is static, so the translated text can be set without running a translation.
		TranslatorActivity.etOutput.setText("Hallo");
		// The post is the target language's name, German by default, then the sharing text, then
		// the translation.
		String post = "German " + activity.getString(R.string.dailog_sharing_post) + "Hallo";

		AlertDialog dialog = shareWith(activity, 0);
		assertEquals(post, ((EditText) shadowOf(dialog).getView()).getText().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		// Pressing post here ends with the not-posted toast, built from t_sharing_posted.
		assertEquals("Message not posted on " + activity.getString(R.string.t_sharing_posted),
				ShadowToast.getTextOfLatestToast());

		press(shareWith(activity, 3), DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent sits inside the chooser under EXTRA_INTENT and carries only the
		// translation, not the whole post.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("Hallo", mail.getStringExtra(Intent.EXTRA_TEXT));

		press(shareWith(activity, 4), DialogInterface.BUTTON_POSITIVE);
		Intent mms = shadowOf(activity).getNextStartedActivity();
		// The number goes into the sms: URI, and the body is the whole post.
		assertEquals("sms:5550100", mms.getDataString());
		assertEquals(post, mms.getStringExtra("sms_body"));
	}

	@Test
	public void sharedTextIsTranslated() {
		ActivityController<TranslatorActivity> first = startTranslator(null);
		// English to Spanish is saved and the first translator destroyed, so the translator the
		// shared text starts reads that choice.
		chooseLanguages(first.get(), Language.ENGLISH, Language.SPANISH);
		first.pause().stop().destroy();

		Activity shared = Robolectric.buildActivity(SmsReceiverAcivity.class,
				new Intent(Intent.ACTION_SEND).setType("text/plain")
						.putExtra(Intent.EXTRA_TEXT, "I have a dog.")).setup().get();
		// SmsReceiverAcivity hands the shared text on by starting the translator, which translates
		// it on arrival.
		Activity translator = start(shadowOf(shared).getNextStartedActivity());
		waitForTranslation();
		assertEquals("Tengo un perro.", text(translator, R.id.etOutput));
	}

	@Test
	public void incomingSmsIsOfferedForTranslation() {
		Context app = RuntimeEnvironment.getApplication();
		// The extras match what Telephony.Sms.Intents.getMessagesFromIntent parses: an array of
		// PDUs in 3GPP format.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
				.setPackage(app.getPackageName())
				.putExtra("pdus", new Object[] { hex(PDU) }).putExtra("format", "3gpp"));
		idle();
		// The receiver starts SmsReceiverAcivity, which shows the offer dialog.
		start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.dailog_sms_message), shadowOf(offer).getMessage());
		press(offer, DialogInterface.BUTTON_POSITIVE);

		Intent translate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The body is joined over the message's parts, and the number is the sender's address.
		assertEquals("I have a dog.", translate.getStringExtra("translate"));
		assertEquals("+15551234567", translate.getStringExtra("number"));
		start(translate);
		assertEquals("+15551234567", TranslatorActivity.strPhoneNumber);
	}

	@Test
	public void autoSmsBoxSwitchesTheSmsReceiver() {
		TranslatorActivity activity = startTranslator();
		PackageManager pm = activity.getPackageManager();
		ComponentName receiver = new ComponentName(activity, SmsBrodcastReceiver.class);
		// The receiver starts enabled, matching autoSMSTranscheck of 1 after the reset.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				pm.getComponentEnabledSetting(receiver));
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.checkBox3)).setChecked(false);
		activity.findViewById(R.id.butSettings).performClick();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getComponentEnabledSetting(receiver));
	}

	@Test
	public void widgetButtonOpensItsConfiguration() {
		Context app = RuntimeEnvironment.getApplication();
		AppWidgetManager widgets = AppWidgetManager.getInstance(app);
		// createWidget inflates the speak layout under a new widget id, but no provider update has
		// run yet.
		int id = shadowOf(widgets).createWidget(WordsWidgetProvider.class, R.layout.speak);
		// The update broadcast makes the provider set the widget's views and their click intents.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(app, WordsWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
		idle();
		shadowOf(widgets).getViewFor(id).findViewById(R.id.butSettings).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VoiceReco.class.getName(), opened.getComponent().getClassName());
	}

	@Test
	public void widgetConfigurationSavesWhatTheTranslatorReads() {
		int id = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
				.createWidget(WordsWidgetProvider.class, R.layout.speak);
		ActivityController<VoiceReco> controller = Robolectric.buildActivity(VoiceReco.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.Spinner01)).setSelection(Language.SPANISH.ordinal());
		((Spinner) dialog.findViewById(R.id.Spinner02)).setSelection(Language.ENGLISH.ordinal());
		// Running the looper lets the spinners' selection listeners run before the apply button is
		// pressed.
		idle();
		dialog.findViewById(R.id.butSpeech).performClick();
		VoiceReco reco = controller.get();
		// RESULT_OK with the widget id is the answer a widget host expects from a configuration
		// screen.
		assertEquals(Activity.RESULT_OK, shadowOf(reco).getResultCode());
		assertEquals(id, shadowOf(reco).getResultIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(reco.isFinishing());

		TranslatorActivity activity = startTranslator();
		// The widget's target, English, and its source, Spanish, are what the translator reads at
		// its next start.
		assertEquals("English", TranslatorActivity.languageName);
		activity.findViewById(R.id.butSettings).performClick();
		assertEquals(Language.SPANISH.ordinal(), ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.Spinner01))
				.getSelectedItemPosition());
	}

	/**
	 * Two characters become one byte; the cast keeps the low 8 bits, so "FF" parses to 255 and
	 * becomes -1. An odd last character is dropped, and a character that is not hex throws
	 * NumberFormatException.
	 */
	static byte[] hex(String s) {
		byte[] bytes = new byte[s.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
}
