/*
 * Drives TranslatorActivity under Robolectric through user-level scenarios: first start,
 * translating, history, the daily allowance, the language dialog, clearing, speech output and
 * speech input. Translation goes through the stubbed Translate client, which hands the text to
 * apertium, so expected outputs such as "Tengo un perro." are apertium's Spanish. Many checks read
 * static state of TranslatorActivity and GlobalApplication, such as transCount, daysCount,
 * etOutput and languageName. Scenarios that restart expect that state to carry over, so the order
 * of steps within a test matters.
 */
package com.quavilio.communicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.parse.PushService;
import com.quavilio.communicator.inapp.InappDb;
import com.quavilio.communicator.translation.LangList.Language;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class TranslatorTest extends AppTestBase {

	@Test
	public void firstStartKeepsAppStateAndOpensLanguageDialog() {
		// With no saved settings, the first start opens the language dialog at once, and each
		// spinner's position equals a Language ordinal: English to German.
		TranslatorActivity activity = startTranslator();
		assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(Language.ENGLISH.ordinal(),
				((Spinner) dialog.findViewById(R.id.Spinner01)).getSelectedItemPosition());
		assertEquals(Language.GERMAN.ordinal(),
				((Spinner) dialog.findViewById(R.id.Spinner02)).getSelectedItemPosition());

		// Each getter reads row id 1, and its cursor is read by column index, so a change to the
		// table layout breaks these indexes.
		InappDb db = new InappDb(activity);
		db.open();
		assertEquals(TODAY, db.getUsageData(1).getString(1));
		assertEquals(0, db.getAppStatus(1).getInt(3));
		assertEquals(GlobalApplication.TRANSLATIONL_Auto_Account, db.getAppParse(1).getInt(3));
		db.close();
		// PushService is the stub that only keeps a local set of channels, so this checks which
		// channels the first start subscribed to.
		assertTrue(PushService.getSubscriptions(activity)
				.containsAll(Arrays.asList("FreeVersion", "freemium", "Rated_Latter")));
	}

	@Test
	public void translatesAndKeepsHistory() {
		TranslatorActivity activity = startTranslator();
		chooseLanguages(activity, Language.ENGLISH, Language.SPANISH);
		translate(activity, "I have a dog.");
		assertEquals("Tengo un perro.", text(activity, R.id.etOutput));
		assertEquals(1, GlobalApplication.transCount);

		HistoryDb history = new HistoryDb(activity);
		history.open();
		// The history cursor is read by column: 1 is the source language name, 3 the input and 4
		// the translation.
		Cursor row = history.getLatestHistory();
		assertTrue(row.moveToFirst());
		assertEquals("English", row.getString(1));
		assertEquals("I have a dog.", row.getString(3));
		assertEquals("Tengo un perro.", row.getString(4));
		history.close();
	}

	@Test
	public void editorActionAndTranslateExtraTranslateToo() {
		// The first run saves the English to Spanish choice and is torn down, so the second start
		// uses that pair for the translate extra.
		ActivityController<TranslatorActivity> first = startTranslator(null);
		chooseLanguages(first.get(), Language.ENGLISH, Language.SPANISH);
		first.pause().stop().destroy();
		TranslatorActivity activity = startTranslator(
				new Intent().putExtra("translate", "Good morning")).get();
		waitForTranslation();
		assertEquals("Buenos días", text(activity, R.id.etOutput));

		activity.etInput.setText("I have a dog.");
		// IME_ACTION_GO on the input box must translate just as the button does.
		activity.etInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
		waitForTranslation();
		assertEquals("Tengo un perro.", text(activity, R.id.etOutput));
	}

	@Test
	public void emptyInputDoesNothing() {
		TranslatorActivity activity = startTranslator();
		// Empty input must open no dialog, leave the output untouched and count no translation.
		Dialog before = ShadowDialog.getLatestDialog();
		// etOutput is static on TranslatorActivity, unlike the instance field etInput, so it is
		// set through the class.
		TranslatorActivity.etOutput.setText("kept");
		activity.findViewById(R.id.butTranslate).performClick();
		assertEquals(before, ShadowDialog.getLatestDialog());
		assertEquals("kept", text(activity, R.id.etOutput));
		assertEquals(0, GlobalApplication.transCount);
	}

	@Test
	public void offlineShowsNetworkToast() {
		TranslatorActivity activity = startTranslator();
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and wifi are marked disconnected, so that neither counts as a connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		((android.widget.EditText) activity.findViewById(R.id.etInput)).setText("hello");
		activity.findViewById(R.id.butTranslate).performClick();
		assertEquals(activity.getString(R.string.t_network_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, GlobalApplication.transCount);
	}

	@Test
	public void pairTheServiceLacksShowsTranslationError() {
		// English to German, the defaults, is no pair of apertium's
		TranslatorActivity activity = startTranslator();
		translate(activity, "hello");
		assertEquals(activity.getString(R.string.t_translation_error2),
				ShadowToast.getTextOfLatestToast());
		// A failed translation leaves the output box empty.
		assertEquals("", text(activity, R.id.etOutput));
	}

	@Test
	public void dailyAllowanceEndsInPurchaseDialogAndStartsAgainOnNewDay() {
		ActivityController<TranslatorActivity> controller = startTranslator(null);
		// No languages are chosen, so each call uses the default English to German pair that
		// apertium lacks. The assertion after the restart still expects 5 counted uses.
		for (int i = 0; i < GlobalApplication.TRANSLATIONL_COUNT_LIMIT; i++) {
			translate(controller.get(), "hello");
		}
		controller.pause().stop().destroy();

		restart();
		assertEquals(5, GlobalApplication.transCount);
		TranslatorActivity activity = startTranslator();
		((android.widget.EditText) activity.findViewById(R.id.etInput)).setText("hello");
		activity.findViewById(R.id.butTranslate).performClick();
		// Once the allowance is used up, translating opens the purchase dialog instead.
		AlertDialog purchase = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.purchase_title), shadowOf(purchase).getTitle());

		// the last use was yesterday
		GlobalApplication.currentDate = "2000-01-01";
		// Backdating currentDate and saving it makes the next start see a new day: the count drops
		// to 0 and daysCount becomes 1. A second restart on the same day leaves daysCount at 1.
		GlobalApplication.updateAppUsage(activity);
		restart();
		assertEquals(0, GlobalApplication.transCount);
		assertEquals(1, GlobalApplication.daysCount);
		restart();
		assertEquals(1, GlobalApplication.daysCount);
	}

	@Test
	public void languageDialogReversesAppliesAndIsRestored() {
		ActivityController<TranslatorActivity> controller = startTranslator(null);
		TranslatorActivity activity = controller.get();
		chooseLanguages(activity, Language.ENGLISH, Language.SPANISH);
		activity.etInput.setText("I have a dog.");
		TranslatorActivity.etOutput.setText("Tengo un perro.");

		activity.findViewById(R.id.butSettings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Reverse swaps the two texts as well as the languages, as the checks below show.
		dialog.findViewById(R.id.butReverse).performClick();
		((CheckBox) dialog.findViewById(R.id.checkBox1)).setChecked(false);
		((CheckBox) dialog.findViewById(R.id.checkBox2)).setChecked(false);
		idle();
		assertEquals("Tengo un perro.", text(activity, R.id.etInput));
		assertEquals("I have a dog.", text(activity, R.id.etOutput));
		// The dialog's speech button applies the reversed Spanish to English pair, so apertium
		// turns the Spanish back into "Have a dog.", and the dialog closes.
		dialog.findViewById(R.id.butSpeech).performClick();
		waitForTranslation();
		assertEquals("Have a dog.", text(activity, R.id.etOutput));
		assertFalse(dialog.isShowing());
		controller.pause().stop().destroy();

		restart();
		activity = startTranslator();
		// After the restart the reversed pair is restored: languageName is English and Spinner01
		// shows Spanish. Both auto options stay off as they were unchecked.
		assertEquals("English", TranslatorActivity.languageName);
		assertEquals(0, TranslatorActivity.autotranscheck);
		assertEquals(0, TranslatorActivity.autolistencheck);
		// the options menu's one item opens the dialog too
		shadowOf(activity).clickMenuItem(1);
		// The menu item builds a new dialog rather than reshowing the old one.
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(Language.SPANISH.ordinal(), ((Spinner) ShadowDialog.getLatestDialog()
				.findViewById(R.id.Spinner01)).getSelectedItemPosition());
	}

	@Test
	public void clearButtonsEmptyTheirBoxes() {
		TranslatorActivity activity = startTranslator();
		activity.etInput.setText("in");
		TranslatorActivity.etOutput.setText("out");
		// Each clear button empties only its own box.
		activity.findViewById(R.id.butClearTop).performClick();
		assertEquals("", text(activity, R.id.etInput));
		assertEquals("out", text(activity, R.id.etOutput));
		activity.findViewById(R.id.butClearBottom).performClick();
		assertEquals("", text(activity, R.id.etOutput));
	}

	@Test
	public void listenSpeaksTheOutputAndAutoListenSpeaksTranslations() {
		TranslatorActivity activity = startTranslator();
		// The engine created at start is kept, so the test can check that choosing languages shuts
		// it down and replaces it.
		TextToSpeech replaced = ShadowTextToSpeech.getLastTextToSpeechInstance();
		chooseLanguages(activity, Language.ENGLISH, Language.SPANISH);
		idle();
		assertTrue(shadowOf(replaced).isShutdown());
		TranslatorActivity.etOutput.setText("Hola");
		activity.findViewById(R.id.butListen).performClick();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		assertEquals("Hola", tts.getLastSpokenText());

		translate(activity, "I have a dog.");
		// The translation is spoken by the same engine without pressing listen.
		assertEquals("Tengo un perro.", tts.getLastSpokenText());
	}

	@Test
	public void speechResultFillsInputAndTranslates() {
		// Registers an activity for ACTION_RECOGNIZE_SPEECH with the default category so the
		// package manager finds a recognizer. Without it the speak button is hidden, as the next
		// test checks.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
				new ComponentName("speech.recognizer", "speech.recognizer.Recognize"));
		IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(
				new ComponentName("speech.recognizer", "speech.recognizer.Recognize"), filter);
		TranslatorActivity activity = startTranslator();
		chooseLanguages(activity, Language.ENGLISH, Language.SPANISH);
		View speak = activity.findViewById(R.id.butSpeech);
		assertEquals(View.VISIBLE, speak.getVisibility());

		speak.performClick();
		Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
		ArrayList<String> heard = new ArrayList<String>(Arrays.asList("I have a dog.", "I have a frog."));
		shadowOf(activity).receiveResult(asked, android.app.Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
		waitForTranslation();
		assertEquals(" I have a dog.", text(activity, R.id.etInput));
		assertEquals("Tengo un perro.", text(activity, R.id.etOutput));
	}

	@Test
	public void speakButtonIsHiddenWithoutRecognizer() {
		TranslatorActivity activity = startTranslator();
		assertEquals(View.GONE, activity.findViewById(R.id.butSpeech).getVisibility());
	}

	@Test
	public void historyScreenListsNewestFirst() {
		TranslatorActivity activity = startTranslator();
		chooseLanguages(activity, Language.ENGLISH, Language.SPANISH);
		translate(activity, "I have a dog.");
		translate(activity, "Good morning");
		activity.findViewById(R.id.butSharing).performClick();
		// The sharing button starts the history screen, and its intent is then replayed into a
		// real HistoryActivity.
		Intent history = shadowOf(activity).getNextStartedActivity();

		HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class, history).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Newest first: "Good morning" was translated last, so it is item 0.
		assertEquals("Buenos días", ((HistoryBean) list.getAdapter().getItem(0)).getTextTo());
		assertEquals("Tengo un perro.", ((HistoryBean) list.getAdapter().getItem(1)).getTextTo());
	}
}
