/*
 * Translates text in the background and records the result. translate stores the languages, input
 * and context in fields, then starts TranslationTask. The task shows a progress dialog and calls
 * retrieveTranslation, which loads the static Client_Id and Client_Secret into Translate before
 * each request. It then writes the result into TranslatorActivity.etOutput on the UI thread, saves
 * it to HistoryDb and optionally speaks it. setapipassword or one of its helpers must set the
 * credentials before translating, and context must be an Activity, because the task casts it.
 */
package com.quavilio.communicator.translation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.memetix.mst.translate.Translate;
import com.quavilio.communicator.GlobalApplication;
import com.quavilio.communicator.HistoryDb;
import com.quavilio.communicator.R;
import com.quavilio.communicator.TranslatorActivity;
import com.quavilio.communicator.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Translation {
	Context context;
	LangList.Language from;
	LangList.Language to;
	String input;
	String lang1;
	String lang2;
	String text1;
	String text2;
	/**
	 * Each translation keeps its own result. The UI runnables read it when they run, not when they
	 * are posted.
	 */
	String result = "";

	/**
	 * Shared by all instances and read on every request; they stay empty until setapipassword,
	 * freemiumTransAcc, premiumTransAcc or customTransAcc assigns them.
	 */
	public static String Client_Id = "", Client_Secret = "";

	/**
	 * The task reads these fields only when it runs, so calling again on the same instance
	 * mid-task changes what that task uses; the catch covers only failure to start the task.
	 */
	public void translate(Context cont, LangList.Language from,
			LangList.Language to, String input) {

		try {
			this.context = cont;
			this.from = from;
			this.to = to;
			this.input = input;
			new TranslationTask().execute(null, null, null);
		} catch (Exception e) {
			Toast.makeText(context,
					context.getString(R.string.t_translation_error2), 100)
					.show();
		}
	}

	/**
	 * Credentials are set on the static Translate client on each call, so a change made by
	 * setapipassword takes effect on the next request; failures are logged and rethrown to
	 * doInBackground's catch.
	 */
	private static String retrieveTranslation(String text, String fromLangShortName, String toLangShortName)
			throws Exception {

		String translate = null;
		try {

			Translate.setClientId(Client_Id);
			Translate.setClientSecret(Client_Secret);

			translate = Translate.execute(text, fromLangShortName, toLangShortName);

			Log.d("LangService.TAG", "Connecting to " + translate);
		}

		catch (Exception ex) {
			Log.d("LangService.TAG", "Connecting to " + ex.toString());
			throw ex;
		}

		return translate;
	}

	/**
	 * Order matters: a purchase wins over the flow setting, so mIsPurchased 1 with the custom flow
	 * still gets the premium pair; any unmatched case falls back to the freemium pair.
	 */
	public static void setapipassword() {

		if ((GlobalApplication.mIsPurchased == 0)
				&& (GlobalApplication.TRANSLATIONL_ACC_Flow == GlobalApplication.TRANSLATIONL_Auto_Account)) {
			freemiumTransAcc();
		} else if (GlobalApplication.mIsPurchased == 1) {
			premiumTransAcc();
		} else if (GlobalApplication.TRANSLATIONL_ACC_Flow == GlobalApplication.TRANSLATIONL_Custom_Account) {
			customTransAcc(GlobalApplication.cid, GlobalApplication.csecret);
		} else {
			// Auto account generation flow
			freemiumTransAcc();
		}

	}

	public static void freemiumTransAcc() {
		Calendar c = Calendar.getInstance();
		System.out.println("Current time => " + c.getTime());

		SimpleDateFormat df = new SimpleDateFormat("dd");
		String formattedDate = df.format(c.getTime());
		// Picks an account by the tens digit of the day of month
		int week = Integer.valueOf(formattedDate) / 10;

		// Traces: day 07 gives 0, the first pair; 15 gives 1; 23 gives 2; 30 or 31 give 3, which
		// reaches default and reuses the first pair.
		switch (week) {

		case 0:
			Client_Id = "YOUR_CLIENT_ID_1";
			Client_Secret = "YOUR_CLIENT_SECRET_1";

			break;
		case 1:
			Client_Id = "YOUR_CLIENT_ID_2";
			Client_Secret = "YOUR_CLIENT_SECRET_2";
			break;
		case 2:
			Client_Id = "YOUR_CLIENT_ID_3";
			Client_Secret = "YOUR_CLIENT_SECRET_3";
			break;
		default:
			Client_Id = "YOUR_CLIENT_ID_1";
			Client_Secret = "YOUR_CLIENT_SECRET_1";
		}

	}

	public static void premiumTransAcc() {

		Client_Id = "YOUR_PREMIUM_CLIENT_ID";
		Client_Secret = "YOUR_PREMIUM_CLIENT_SECRET";

	}

	public static void customTransAcc(String clientId, String clientSecret) {
		Client_Id = clientId;
		Client_Secret = clientSecret;

		Log.d("Hello", Client_Id);

	}

	/**
	 * Inputs come from the outer fields, not the execute parameters.
	 */
	public class TranslationTask extends AsyncTask<Context, String, String> {

		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog = new ProgressDialog(context);
			dialog.setMessage("Translating, Please wait...");
			dialog.show();

		}

		@Override
		protected String doInBackground(Context... params) {

			try {

				String fromShortName = from.getShortName();
				String toShortName = to.getShortName();

				// Stored in the outer field so the UI runnables below can read it.
				result = retrieveTranslation(input.trim(), fromShortName,toShortName);

				Utility.log("Translating from " + fromShortName + " to " + toShortName);

				Utility.log(result);

				// A null result posts nothing, so the output is unchanged and only the dialog is
				// dismissed.
				if (result != null) {
					// A reply containing this exception name is treated as an error: a toast
					// appears, and the output and history stay unchanged.
					if (result.contains("TranslateApiException")) {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										context,
										context.getString(R.string.t_translation_error2),
										100).show();

							}
						});

					} else {
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								TranslatorActivity.etOutput.setText(result);

								try {

									lang1 = from.getLongName();
									lang2 = to.getLongName();
									text1 = input.trim();
									text2 = result;

									// Any failure opening or writing the history shows the error
									// toast, but the output text set above remains.
									HistoryDb hDB = new HistoryDb(context);
									hDB.open();
									hDB.insertHistory(lang1, text1, lang2, text2);

									Log.e("msg", lang1 + "   " + text1 + "   "
											+ lang2 + "   " + text2);
									hDB.close();

								} catch (Exception e) {
									Toast.makeText(
											context,
											context.getString(R.string.t_translation_error2),
											100).show();
								}

								// Speaks the output only when autolistencheck is 1; speech
								// failures are silently ignored.
								if (TranslatorActivity.autolistencheck == 1) {
									// listen
									try {
										TranslatorActivity.textToSpeech();
									} catch (Exception e) {
									}

								}

							}
						});

					}
				}
			} catch (Exception e) {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context,
								context.getString(R.string.t_translation_error2),
								100).show();
					}
				});

				// Any exception from reading the languages or translating reaches here; the toast
				// is posted to the UI thread because this code runs on the background thread.
				e.printStackTrace();
			}
			// Always null; the UI work has already been posted through runOnUiThread.
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismisses only if the dialog is still showing, which is needed because onPostExecute
			// runs in every case.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		}
	}

}
