/*
 * Acts on the push that the receiver last parsed: onCreate reads the flow code and payload from
 * the receiver's public static fields and runs one branch per code from 1 to 13. Each branch
 * either changes rating, purchase or translation state in GlobalApplication and continues through
 * Utility.parseFlowMainActivity, or shows one of four dialogs whose buttons open email, a browser
 * link or a store page, subscribe to a Parse push channel, or finish the activity. The receiver
 * must fill the fields for a code before starting this activity, and the fields keep values from
 * earlier pushes. An unknown or empty code goes straight to the main flow.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.parse.PushService;
import com.quavilio.communicator.translation.Translation;
import com.quavilio.communicator.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ParseActivity extends Activity {

	/**
	 * Holds this activity for the dialog builders and anonymous listeners; it is set in onCreate
	 * before any branch runs, so every helper depends on onCreate having run first.
	 */
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		setContentView(R.layout.parse);

		// Codes are compared as strings, so a value such as "01" or " 1" matches no branch and
		// ends in the final fallback.
		if (ParseCustomReceiver.flowType.equals("1")) {

			// Only a stored value of exactly 1 counts as rated; any other value shows the rating
			// dialog instead of continuing.
			if (GlobalApplication.mIsRated != 1) {
				Utility.ratingDailog(context);
			} else {
				Utility.parseFlowMainActivity(context);
			}

		} else if (ParseCustomReceiver.flowType.equals("2")) {
			if (GlobalApplication.mIsPurchased != 1) {
				// An unpurchased user goes to in-app purchase with the current store type; flow 3
				// differs only by passing the fixed "Special" value.
				Utility.inAppPurchase(context, TranslatorActivity.storeType);
			} else {
				Utility.parseFlowMainActivity(context);
			}
		} else if (ParseCustomReceiver.flowType.equals("3")) {
			if (GlobalApplication.mIsPurchased != 1) {
				Utility.inAppPurchase(context, "Special");

			} else {
				Utility.parseFlowMainActivity(context);
			}
		}

		else if (ParseCustomReceiver.flowType.equals("4")) {
			if (GlobalApplication.mIsPurchased != 1) {
				// Grants premium from the push: the purchased flag and specialPremium are set
				// before updateAppStatus so that it sees them, then the device joins the
				// special-conversion channel.
				GlobalApplication.mIsPurchased = 1;

				ParseCustomReceiver.specialPremium = true;
				GlobalApplication.updateAppStatus(context);
				Toast.makeText(context, getString(R.string.premiumPushMsg),
						Toast.LENGTH_LONG).show();
				PushService.subscribe(context,  "Premium_Converted_Special", ((Activity)context).getClass());
				
				Utility.parseFlowMainActivity(this);
			} else {
				Utility.parseFlowMainActivity(context);
			}


		}
		// Free account increamented by Parse push notification
		else if (ParseCustomReceiver.flowType.equals("5")) {
			// A non-numeric tCount or tdays throws NumberFormatException out of onCreate.
			GlobalApplication.TRANSLATIONL_COUNT_LIMIT = Integer
					.valueOf(ParseCustomReceiver.tCount);

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			// Calendar.add rolls month and year over, so tdays of 3 on the last day of a month
			// gives the third of the next month, formatted yyyy-MM-dd; a negative count moves the
			// date back.
			c.add(Calendar.DAY_OF_YEAR, (int) Integer.parseInt(ParseCustomReceiver.tdays));
			Date dt = c.getTime();
			GlobalApplication.TRANSLATIONL_COUNT_LIMIT_Date_Increased = formatter.format(dt);
			// The in-memory limit and date are set first, then both are passed to savePreferences
			// together.
			GlobalApplication.savePreferences(context,
					GlobalApplication.TRANSLATIONL_COUNT_LIMIT_Date_Increased,
					GlobalApplication.TRANSLATIONL_COUNT_LIMIT);

			Toast.makeText(context,
					getString(R.string.pushTransIncrease) + ParseCustomReceiver.tCount,
					Toast.LENGTH_LONG).show();
			Utility.parseFlowMainActivity(this);

		}

		// Flow to share current app
		else if (ParseCustomReceiver.flowType.equals("6")) {
			Toast.makeText(context,getString(R.string.pushShare),Toast.LENGTH_LONG).show();
			Utility.parseFlowMainActivity(this);
		}
		// Flow to rate other app
		else if (ParseCustomReceiver.flowType.equals("7")) {
		    ParseCustomReceiver.otherApp = true;

			// Flows 7 and 8 make the same choice, a missing package leads to the download dialog
			// and an installed one to the rating dialog; only the test order differs.
			if (!Utility.isAppPresent(ParseCustomReceiver.packageName, context)) {

				downloadOtherApp();

			} else
			{
				rateOtherApp();
			}

		}

		// Flow to download other app, or rate it when already installed
		else if (ParseCustomReceiver.flowType.equals("8")) {
            ParseCustomReceiver.otherApp = true;

			if (Utility.isAppPresent(ParseCustomReceiver.packageName, context))
						{
				rateOtherApp();
			}		 

			else
				downloadOtherApp();

		}

		// Flow change current premium App to freemium
		else if (ParseCustomReceiver.flowType.equals("9")) {
			// Reverses flow 4: clears the purchased flag, saves the status and leaves the
			// special-conversion channel.
			GlobalApplication.mIsPurchased = 0;
			GlobalApplication.updateAppStatus(context);
			PushService.unsubscribe(context, "Premium_Converted_Special");
			Toast.makeText(context, getString(R.string.pushfreemium),
					100).show();
			Utility.parseFlowMainActivity(this);
		}

		// Flow Custom Translation Account Selection
		else if (ParseCustomReceiver.flowType.equals("10")) {
			// transAcc is parsed first, so a non-numeric value throws before the client id and
			// secret are copied.
			GlobalApplication.TRANSLATIONL_ACC_Flow = Integer.parseInt(ParseCustomReceiver.transAcc);
			GlobalApplication.cid = ParseCustomReceiver.cId;
			GlobalApplication.csecret = ParseCustomReceiver.cSecret;
			

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			// Same date arithmetic as flow 5, with cdays setting the account's end date before
			// updateParseLogic runs.
			c.add(Calendar.DAY_OF_YEAR, Integer.parseInt(ParseCustomReceiver.cdays));
			Date dt = c.getTime();
			GlobalApplication.transACCDate = formatter.format(dt);
			GlobalApplication.updateParseLogic(this, getPackageName());
			Utility.parseFlowMainActivity(this);
		}

		// Flow Call Email Intent
		else if (ParseCustomReceiver.flowType.equals("11")) {
			// Hands control to the dialog; the main flow is not started from this branch.
			emailUser(ParseCustomReceiver.message);
		}
		// Flow Increase only Premium translation account
		else if (ParseCustomReceiver.flowType.equals("12")) {
			// transAcc from the receiver is not read here, though the receiver stores it for this
			// code.
			Translation.premiumTransAcc();
			
			Utility.parseFlowMainActivity(this);
		}
					
		else if (ParseCustomReceiver.flowType.equals("13")) {
			webLinkBrowserOpen(ParseCustomReceiver.message,ParseCustomReceiver.url);
						
		}
		else
			Utility.parseFlowMainActivity(this);

	}

	/**
	 * The dialog cannot be dismissed by back or an outside touch, so OK (email intent via Utility)
	 * or Cancel (finish) is the only way out.
	 */
	void emailUser(String message) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(context.getString(R.string.app_name));

		// set dialog message

		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.butOk),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {

								dialog.cancel();
								ParseCustomReceiver.otherApp = true;
								Utility.emailIntent(ParseActivity.this);
							}
						})
				.setNegativeButton(context.getString(R.string.butCancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								finish();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	/**
	 * url is final so the OK listener can capture it; OK opens it in a browser and then continues
	 * to the main flow.
	 */
	void webLinkBrowserOpen(String message, final String url) {
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(context.getString(R.string.app_name));

		// set dialog message

		alertDialogBuilder
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.butOk),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// open the link in a browser
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								// If no installed app can view the URI, startActivity throws
								// ActivityNotFoundException and the remaining steps of this
								// listener do not run.
								startActivity(browserIntent);
								ParseCustomReceiver.otherApp = true;
								dialog.cancel();	
								Utility.parseFlowMainActivity(ParseActivity.this);
							}

							
						})
				.setNegativeButton(context.getString(R.string.butCancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								finish();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	/**
	 * Each of the three buttons subscribes to a channel named appName plus a suffix for the
	 * answer, so later pushes can target users by their choice: like opens the store page,
	 * don't-like opens email, later finishes.
	 */
	void rateOtherApp() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder
				.setTitle(context.getString(R.string.dailog_rate_title));

		// set dialog message

		alertDialogBuilder
				.setMessage(
						context.getString(R.string.pushRateOther1) + " "
								+ ParseCustomReceiver.appName + " "
								+ context.getString(R.string.pushRateOther2))
				.setCancelable(false)
				.setPositiveButton(
						context.getString(R.string.dailog_rate_like),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// For appName "Foo" the channel is "FooRate_Like"; the store page
								// comes from store and packageName set by the same push.
								PushService.subscribe(context, ParseCustomReceiver.appName+ "Rate_Like", ((Activity)context).getClass());
								Utility.appLinkage(ParseActivity.this, ParseCustomReceiver.store, ParseCustomReceiver.packageName);
								dialog.cancel();	
							}
						})
				.setNegativeButton(
						context.getString(R.string.dailog_rate_donot),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								PushService.subscribe(context, ParseCustomReceiver.appName+ "Not_Like", ((Activity)context).getClass());
								dialog.cancel();
								Utility.emailIntent(ParseActivity.this);
							}
						})
				.setNeutralButton(
						context.getString(R.string.dailog_rate_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								PushService.subscribe(context, ParseCustomReceiver.appName+ "Rate_Latter", ((Activity)context).getClass());
								dialog.cancel();
								finish();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * The message appends ParseCustomReceiver.message, which only codes 8, 11 and 13 set, so a
	 * code 7 push shows whatever an earlier push left there, or nothing.
	 */
	void downloadOtherApp() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(getString(R.string.txtDownload) + " "
				+ ParseCustomReceiver.appName);

		// set dialog message

		alertDialogBuilder
				.setMessage(
						getString(R.string.txtDownload) + " "
								+ ParseCustomReceiver.appName + " app. "
								+ ParseCustomReceiver.message)
				.setCancelable(false)
				.setPositiveButton(getString(R.string.txtDownload),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								// Download opens the store page first and then subscribes to
								// appName plus "_Download", e.g. "Foo_Download"; it does not
								// finish the activity.
								Utility.appLinkage(ParseActivity.this, ParseCustomReceiver.store, ParseCustomReceiver.packageName);
								PushService.subscribe(context, ParseCustomReceiver.appName+ "_Download", ((Activity)context).getClass());
							}
						})

				.setNeutralButton(getString(R.string.dailog_later),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
								finish();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
