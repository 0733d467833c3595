/*
 * Receives Parse push broadcasts, parses the JSON in the data extra and copies the fields its
 * flowType needs into public static fields, then starts ParseActivity in a new task to act on them
 * and posts a status-bar notification. The statics are the only link between the two classes, and
 * each push overwrites just the fields its code uses. A missing key raises JSONException, which is
 * logged and ends handling at that point.
 */
package com.quavilio.communicator;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseCustomReceiver extends BroadcastReceiver {

	// Intent action for push notifications
	public static final String ACTION = "com.quavilio.communicator.PUSH_NOTIFICATION";

	// Key of the alert text in the push data
	public static final String PARSE_JSON_ALERT_KEY = "alert";

	// Extra key containing the channel name
	public static final String PARSE_JSON_CHANNELS_KEY = "com.parse.Channel";

	// Extra key containing the push data JSON
	public static final String PARSE_EXTRA_DATA_KEY = "com.parse.Data";

	private static final String TAG = "TestBroadcastReceiver";

	// Flow Keys
	public static final int Flow_Rate_Current_App = 1;
	/**
	 * onReceive and ParseActivity compare the string form of these codes, not the constants.
	 */
	public static final int Flow_Inapp_purchase = 2;
	public static final int Flow_Special_offer = 3;
	public static final int Flow_Convert_Premium_App = 4;
	public static final int Flow_Increase_App = 5;
	public static final int Flow_Social_Like = 6;
	public static final int Flow_Rate_other_App = 7;
	public static final int Flow_Download_other_App = 8;
	public static final int Flow_Convert_Freemium_App = 9;
	public static final int Flow_Custom_Translation_Account_Selection = 10;
	public static final int Flow_Call_Email_Intent = 11;
	public static final int Flow_Premium_Translation_Account = 12;
	public static final int Flow_Premium_Web_link = 13;

	/**
	 * Set by each push that has a flowType key; empty until then, which ParseActivity treats as no
	 * known code.
	 */
	public static String flowType = "";
	public static String appName = "";
	public static String packageName = "";
	public static String store = "amazon";

	// Flow Type 5
	public static String tCount = "";
	public static String tdays = "";

	// Flow Types 8, 11 and 13
	public static String message = "";

	// Flow Type 10
	public static String transAcc = "";
	public static String cId = "";
	public static String cSecret = "";
	public static String cdays = "";

	// used in Flow Type 4 to handle special packs to premium;
	public static boolean specialPremium = false;
	/**
	 * ParseActivity sets this true when a flow leads to email, a browser or another app's store
	 * page.
	 */
	public static boolean otherApp = false;
	public static String url ="";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String action = intent.getAction();
			String channel = intent.getExtras().getString(PARSE_JSON_CHANNELS_KEY);
			JSONObject json = new JSONObject(intent.getExtras().getString(PARSE_EXTRA_DATA_KEY));

			Log.d(TAG, "got action " + action + " on channel " + channel	+ " with:");

			// getString throws if flowType is absent, so nothing starts; a number is returned as
			// text, so {"flowType":5} gives "5".
			flowType = json.getString("flowType");
			// Codes 1 to 4, 6 and 9 carry no extra fields; the empty branches keep them out of the
			// later checks.
			if(flowType.equals("1") || flowType.equals("2") || flowType.equals("3") || flowType.equals("4") )

			{

			}

			else if (flowType.equals("5")) {
				tCount = json.getString("tCount");
				tdays = json.getString("tdays");
			}

			else if(flowType.equals("6"))

			{

			}

			else if (flowType.equals("7"))

			{
				appName = json.getString("appName");
				packageName = json.getString("packageName");
				store = json.getString("store");
			}

			else if((flowType.equals("8")))

			{
				appName = json.getString("appName");
				packageName = json.getString("packageName");
				store = json.getString("store");
				message = json.getString("message");
			}

			else if(flowType.equals("9"))

			{

			}

			else if (flowType.equals("10")) {
				// All four keys are required; if cdays is missing, the first three already hold
				// new values when the exception stops handling.
				transAcc = json.getString("transAcc");
				cId = json.getString("cId");
				cSecret = json.getString("cSecret");
				cdays = json.getString("cdays");
			}

			else if (flowType.equals("11")) {
				message = json.getString("message");
			} 

			else if (flowType.equals("12")) {
				transAcc = json.getString("transAcc");
			}
			else if (flowType.equals("13")) {
				message = json.getString("message");
				url = json.getString("url");
			}
			// Started only after the fields are stored, since ParseActivity reads them in
			// onCreate; FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
			// activity.
			Intent parseIntent = new Intent(context, ParseActivity.class);
			parseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(parseIntent);
			Iterator itr = json.keys();
			while (itr.hasNext()) {
				String key = (String) itr.next();
				// never write the client secret to the log
				Log.d(TAG, "..." + key + " => " + ("cSecret".equals(key) ? "***" : json.getString(key)));
			}

			// Runs after the activity start, so a push lacking customdata still launches
			// ParseActivity but posts no notification.
			notify(context, intent, json);
		} catch (JSONException e) {
			Log.d(TAG, "JSONException: " + e.getMessage());
		}
	}


	@SuppressWarnings("deprecation")
	private void notify(Context ctx, Intent i, JSONObject dataObject)
			throws JSONException {
		NotificationManager nm = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.notification;
		String tickerText = dataObject.getString("customdata");
		long when = System.currentTimeMillis();
		Notification n = new Notification(icon, tickerText, when);
		Intent intent = new Intent(ctx, TranslatorActivity.class);
		intent.putExtra(PARSE_EXTRA_DATA_KEY,i.getExtras().getString(PARSE_EXTRA_DATA_KEY));
		// Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one PendingIntent and
		// replace its extra with the newest data.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(ctx, "Parse Alert", tickerText, pi);
		// Tapping removes the notification, and the fixed id 1 makes each push replace the
		// previous one.
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(1, n);
	}
}
