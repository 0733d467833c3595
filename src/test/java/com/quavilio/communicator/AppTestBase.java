package com.quavilio.communicator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import billing.BillingService;

import com.quavilio.communicator.inapp.InappDb;
import com.quavilio.communicator.translation.LangList.Language;
import com.quavilio.communicator.translation.Translation;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android joins it: Robolectric creates GlobalApplication from the manifest before
 * each test. The app keeps its state in static fields, which a new process would start afresh:
 * restart() and the reset after each test put them back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static final String TODAY = GlobalApplication.dateLogicCurrent();

	@After
	public void resetProcessState() {
		GlobalApplication.mIsRated = 0;
		GlobalApplication.mIsPurchased = 0;
		GlobalApplication.transCount = 0;
		GlobalApplication.purchasedDate = "";
		GlobalApplication.currentDate = "";
		GlobalApplication.daysCount = 0;
		GlobalApplication.TRANSLATIONL_COUNT_LIMIT = 5;
		GlobalApplication.PREF_TIMES_INAPP_CALLED = 1;
		GlobalApplication.TRANSLATIONL_ACC_Flow = 0;
		GlobalApplication.cid = "";
		GlobalApplication.csecret = "";
		GlobalApplication.transACCDate = "";
		GlobalApplication.TRANSLATIONL_COUNT_LIMIT_Date_Increased = "";
		TranslatorActivity.storeType = "";
		TranslatorActivity.autotranscheck = 1;
		TranslatorActivity.autolistencheck = 1;
		TranslatorActivity.autoSMSTranscheck = 1;
		TranslatorActivity.strPhoneNumber = "";
		ParseCustomReceiver.flowType = "";
		ParseCustomReceiver.specialPremium = false;
		ParseCustomReceiver.otherApp = false;
		Translation.Client_Id = "";
		Translation.Client_Secret = "";
		BillingService.setPaid(false);
	}

	/** A new process: fresh static state, then the Application's start. */
	void restart() {
		resetProcessState();
		((GlobalApplication) RuntimeEnvironment.getApplication()).onCreate();
	}

	static ActivityController<TranslatorActivity> startTranslator(Intent intent) {
		return Robolectric.buildActivity(TranslatorActivity.class, intent).setup();
	}

	static TranslatorActivity startTranslator() {
		return startTranslator(null).get();
	}

	/** Starts the activity that an intent of the app names, as Android would. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
					intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The purchase as InappDb keeps it for the next start. */
	static int savedPurchase() {
		InappDb db = new InappDb(RuntimeEnvironment.getApplication());
		db.open();
		int purchased = db.getAppStatus(1).getInt(3);
		db.close();
		return purchased;
	}

	/** Presses a dialog button: the dialog hands the click on through the main looper. */
	static void press(android.app.AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, while background work goes on. */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** Waits for a translation started by the last action: its progress dialog closes at the end. */
	static void waitForTranslation() {
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
	}

	static void translate(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.etInput)).setText(text);
		activity.findViewById(R.id.butTranslate).performClick();
		waitForTranslation();
	}

	/** Picks the languages in the language dialog and applies them. */
	static Dialog chooseLanguages(Activity activity, Language from, Language to) {
		activity.findViewById(R.id.butSettings).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.Spinner01)).setSelection(from.ordinal());
		((Spinner) dialog.findViewById(R.id.Spinner02)).setSelection(to.ordinal());
		idle();
		dialog.findViewById(R.id.butSpeech).performClick();
		return dialog;
	}

	static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}
}
