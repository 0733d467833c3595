/*
 * Holds app-wide state in static fields: rating and purchase flags, daily usage counters, the
 * translation limit and translation-account credentials. These are loaded from and written back to
 * row 1 of an InappDb store. onCreate starts Parse push, then loads status and then usage. The
 * check methods read the row and, when reading fails, insert a new row built from the current
 * static values; the update methods write the statics back. Push channel subscriptions follow the
 * rated and purchased state, and the methods that subscribe cast their Context to Activity, so
 * callers must pass an Activity.
 */
package com.quavilio.communicator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.parse.Parse;
import com.parse.ParseInstallation;
import com.parse.PushService;
import com.quavilio.communicator.inapp.InappDb;
import com.quavilio.communicator.utils.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GlobalApplication extends Application {

	// /////////global app variables/////////

	public static int mIsRated = 0;
	/**
	 * Read from column 3 of the status row; callers compare it with 1 or 0.
	 */
	public static int mIsPurchased = 0;
	/**
	 * Translations counted for the current day; daysCountLogic resets it to 0 when the stored day
	 * differs from today.
	 */
	public static int transCount = 0;
	public static String purchasedDate = "";
	/**
	 * Last recorded usage day as a yyyy-MM-dd string, so comparing strings compares days.
	 */
	public static String currentDate = "";
	public static int daysCount = 0;
	/**
	 * Defaults to 5; getPreferences replaces it with the saved limit and drops back to 5 once the
	 * saved date is earlier than today.
	 */
	public static int TRANSLATIONL_COUNT_LIMIT = 5;
	public static int APP_RATE_LIMIT=1;
	public static int PREF_TIMES_INAPP_CALLED=1;

	public static String StoreType = "";

	public static int TRANSLATIONL_Auto_Account = 0;
	public static int TRANSLATIONL_Special_Premium_Account = 1;
	public static int TRANSLATIONL_Custom_Account = 2;
	/**
	 * Holds one of the three flow values above; checkParseLogic loads it from column 3 of the
	 * account row and resets it to 0 (Auto) when the account date has passed.
	 */
	public static int TRANSLATIONL_ACC_Flow=TRANSLATIONL_Auto_Account;

	public static String translationAccDate = "";
	public static String cid = "";
	public static String csecret = "";
	public static String transACCDate = "";
	public static String TRANSLATIONL_COUNT_LIMIT_Date_Increased = "";
	/**
	 * Shared by every static method here; SimpleDateFormat keeps internal state, so calls should
	 * stay on one thread.
	 */
	private static final SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Sets the store type and subscribes to the premium or free version push channel.
	 * 
	 * @param cont
	 */
	static void appPremiumAndStor(Context cont) {
		TranslatorActivity.storeType = "samsung";
		// A purchase flag of 1 picks the premium channel; any other value picks the free one.
		if (mIsPurchased == 1) {
			PushService.subscribe(cont, "PremiumVersion",
					((Activity) cont).getClass());
		} else {
			PushService.subscribe(cont, "FreeVersion",
					((Activity) cont).getClass());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Parse must be initialized before the PushService and ParseInstallation calls that
		// follow.
		Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID",
				"YOUR_PARSE_CLIENT_KEY");
		PushService.setDefaultPushCallback(this, TranslatorActivity.class);
		ParseInstallation.getCurrentInstallation().saveInBackground();
		// Status loads before usage; checkAppUsage also runs daysCountLogic, so the counters are
		// already rolled over for today when onCreate returns.
		checkAppStatus(this);
		checkAppUsage(this);
	}

	// /////////////////// check and create app status////////////////////
	public static void checkAppStatus(Context cont) {
		InappDb db=null;
		try {
			db = new InappDb(cont);
			db.open();
			// If the row is missing, the column reads throw and the catch creates the row from the
			// current statics, which are 0, "" and 0 on a first run.
			Cursor cur = db.getAppStatus(1);
			mIsRated = cur.getInt(1);
			purchasedDate = cur.getString(2);
			mIsPurchased = cur.getInt(3);
			cur.close();
			Utility.log(mIsRated + "  " + mIsPurchased + " " + purchasedDate);
		} catch (Exception e) {
			db.insertAppStatus(1, mIsRated, purchasedDate, mIsPurchased);
		}
		db.close();
	}

	// //////////////// update app status onRate and onPurchase/////////
	public static void updateAppStatus(Context cont) {
		
		InappDb db = null;
		try {
			db = new InappDb(cont);
			db.open();
			db.updateAppStatus(1, mIsRated, purchasedDate, mIsPurchased);
			if (mIsRated == 1) {
				PushService.subscribe(cont, "Rated", ((Activity) cont)
						.getClass());
				PushService.unsubscribe(cont, "Rated_Latter");
			}
			// The Premium/freemium swap is skipped while ParseCustomReceiver.specialPremium is
			// true.
			if (mIsPurchased == 1 && ParseCustomReceiver.specialPremium != true) {
				PushService.subscribe(cont, "Premium", ((Activity) cont)
						.getClass());
				PushService.unsubscribe(cont, "freemium");
			}
			Utility.log(mIsRated + "  " + mIsPurchased + " " + purchasedDate);
		} catch (Exception e) {
			db.insertAppStatus(1, mIsRated, purchasedDate, mIsPurchased);
		}
		db.close();
	}

	// ///////////////////update dayscount,transcount onsubmit/////////////////
	public static void updateAppUsage(Context cont) {

		InappDb db=null;
		try {
			db = new InappDb(cont);
			db.open();
			db.updateUsageData(1, currentDate, daysCount, transCount);
			Utility.log("Global" + mIsRated + "  " + mIsPurchased + " "
					+ purchasedDate);
		} catch (Exception e) {
			// A new usage row starts with today's date rather than currentDate.
			db.insertUsage(1, dateLogicCurrent(), daysCount, transCount);
		}
		db.close();

	}

	// //////Check and create app usage//////////////
	public void checkAppUsage(Context cont) {
		InappDb db=null;
		try {
			db = new InappDb(cont);
			db.open();
			Cursor cur = db.getUsageData(1);
			currentDate = cur.getString(1);
			daysCount = cur.getInt(2);
			transCount = cur.getInt(3);
			cur.close();
			// Runs after the stored date is loaded, so the comparison uses the last saved day.
			daysCountLogic();
			Utility.log(mIsRated + "  " + mIsPurchased + " " + purchasedDate);
		} catch (Exception e) {
			// First run: usage starts today, with the day and translation counters at their
			// current values.
			currentDate = dateLogicCurrent();
			db.insertUsage(1, dateLogicCurrent(), daysCount, transCount);
			e.printStackTrace();
		}
		db.close();
	}

	// /////////////current date logic//////////////
	public static String dateLogicCurrent() {
		Date now = new Date();
		String dateString = formatter.format(now);
		return dateString;
	}

	// /////////days count logic//////////////

	public static void daysCountLogic() {

		Date now = new Date();
		String dateString = currentDate;
		Date last_usage = new Date();
		String dateString1 = formatter.format(last_usage);
		// Counts distinct days of use, not elapsed days: with a stored date other than today,
		// daysCount 3 becomes 4 even after a week's gap, transCount goes to 0 and currentDate
		// becomes today; on the same day nothing changes.
		if (dateString.equals(dateString1)) {

		} else {
			daysCount = daysCount + 1;
			transCount = 0;
			currentDate = dateString1;
		}

	}

	// /////////////Translation Account logic///////

	/*
	 * Translation Account type 0 - Auto 1 - Special Premium 2 - Custom
	 */

	public static void updateParseLogic(Context cont, String packagename) {

		InappDb db = null;
		
		try {
			// The store column is always written as 0 here.
			int store=0;
			db = new InappDb(cont);
			db.open();
			db.updateAppParse(1, mIsRated, store,
					TRANSLATIONL_ACC_Flow, cid, csecret,
					transACCDate, packagename, mIsPurchased);
			Utility.log("Global" + mIsRated + "  " + mIsPurchased + " "
					+ purchasedDate);
		} catch (Exception e) {e.printStackTrace();}
		
		db.close();
		

	}

	// //////////parselogic////////////////

	public static void insertParseLogic(Context cont, String packagename) {

		InappDb db = null;
		try {
			int store = 0;
			db = new InappDb(cont);
			db.open();
			db.insertAppParse(1, mIsRated, store,
					TRANSLATIONL_ACC_Flow, cid, csecret,
					transACCDate, packagename, mIsPurchased);
			// The store-client checks are independent, so several store channels can be subscribed
			// at once.
			if (Utility.isAmazonAppStoreClientPresent(cont) == true) {
				PushService.subscribe(cont, "AmazonP", ((Activity) cont)
						.getClass());
			}
			if (Utility.isGoogleAppStoreClientPresent(cont) == true) {
				PushService.subscribe(cont, "GoogleP", ((Activity) cont)
						.getClass());
			}
			if (Utility.isSamsungAppStoreClientPresent(cont) == true) {
				PushService.subscribe(cont, "SamsungP", ((Activity) cont)
						.getClass());
			}
			if (mIsRated == 0) {
				PushService.subscribe(cont, "Rated_Latter", ((Activity) cont)
						.getClass());
			} else {
				PushService.subscribe(cont, "Rated", ((Activity) cont)
						.getClass());
			}

			if (mIsPurchased == 0) {
				PushService.subscribe(cont, "freemium", ((Activity) cont)
						.getClass());
			} else {
				PushService.subscribe(cont, "Premium", ((Activity) cont)
						.getClass());
			}

			// Adds a further premium or free channel on top of the ones subscribed above.
			appPremiumAndStor(cont);

			Utility.log("Global" + mIsRated + "  " + mIsPurchased + " "
					+ purchasedDate);
		} catch (Exception e) {e.printStackTrace();
			// If any step of the insert path throws, the connection is closed and the same values
			// are written as an update of row 1.
			db.close();
			updateParseLogic(cont, packagename);
		}
		db.close();
		
		
	}

	public static void checkParseLogic(Context cont) {

		InappDb db = null;
		try {
			// Runs first, so the limit fields are set even when the account row cannot be read.
			getPreferences(cont);
			db = new InappDb(cont);
			db.open();
			Cursor cur = db.getAppParse(1);
			TRANSLATIONL_ACC_Flow = cur.getInt(3);
			cid = cur.getString(4);
			csecret = cur.getString(5);
			transACCDate = cur.getString(6);
			cur.close();
			// Example: an account date earlier than today clears the credentials, sets the flow
			// back to Auto (0) and rewrites the row. An empty date fails to parse and goes to the
			// catch instead.
			if (formatter.parse(transACCDate).before(
					formatter.parse(dateLogicCurrent()))) {
				cid = "";
				csecret = "";
				transACCDate = "";
				TRANSLATIONL_ACC_Flow = 0;
				updateParseLogic(cont, cont.getPackageName());
			}
			Utility.log(mIsRated + "  " + mIsPurchased + " " + purchasedDate);
		} catch (Exception e) {
			db.close();
			// Any failure, such as a missing row or an unparseable date, leads to inserting a row
			// from the current statics.
			insertParseLogic(cont, cont.getPackageName());
		}
		db.close();
	}

	/***
	 * Method for Preference
	 * 
	 * @param context
	 */
	static void savePreferences(Context context, String date, int transLimit) {
		// Mode 0 is MODE_PRIVATE; the same "Translator" file is read by getPreferences.
		SharedPreferences settings = context.getSharedPreferences("Translator",
				0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("TranslationCountLimitDate", date);
		editor.putInt("TranslationLimit", transLimit);
		// commit() writes synchronously, so getPreferences sees the new values at once.
		editor.commit();
	}

	static void getPreferences(Context context) {
		SharedPreferences app_preferences = context.getSharedPreferences(
				"Translator", 0);
		TRANSLATIONL_COUNT_LIMIT = app_preferences.getInt("TranslationLimit", 5);
		TRANSLATIONL_COUNT_LIMIT_Date_Increased = app_preferences.getString(
				"TranslationCountLimitDate", "");
		Date last_usage = new Date();
		String dateString1 = formatter.format(last_usage);
		try {
			// Example: a saved date earlier than today resets the limit to 5; today or a later
			// date keeps the saved limit; an empty or bad date throws ParseException and also
			// gives 5.
			if (formatter.parse(TRANSLATIONL_COUNT_LIMIT_Date_Increased)
					.before(formatter.parse(dateString1))) {
				TRANSLATIONL_COUNT_LIMIT = 5;
				TRANSLATIONL_COUNT_LIMIT_Date_Increased = "";
			}
		} catch (ParseException e) {
			TRANSLATIONL_COUNT_LIMIT = 5;
			TRANSLATIONL_COUNT_LIMIT_Date_Increased = "";
			e.printStackTrace();
		}
	}
}
