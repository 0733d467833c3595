/*
 * Wraps one SQLite database of three tables whose rows are addressed by an integer id: app status,
 * usage, and a wider push and account row. After open() sets db, a get method returns a cursor
 * already placed on the row, and the insert and update methods write one row. Each write builds
 * its values with the id included, so an update rewrites every column of the row, not only the
 * ones that changed. close() shuts the helper and, with it, db.
 */
package com.quavilio.communicator.inapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * App state in database "InappDB": app status (rated, purchase date, purchased), usage (current
 * date, days count, translation count) and push and account state, each kept in row 1 by
 * GlobalApplication. open() must be called before insert, query or update.
 */
public class InappDb {

	public static final String KEY_ID = "id";

	private static final String TABLE_STATUS = "appstatus";
	private static final String TABLE_USAGE = "usage";
	private static final String TABLE_PARSE = "appparse";

	// Column order follows the cursor indexes that GlobalApplication reads.
	private static final String CREATE_STATUS = "create table " + TABLE_STATUS
			+ " (id integer primary key, rated integer, date text, purchased integer);";
	/**
	 * Usage row: the last date seen, a day count and a translation count.
	 */
	private static final String CREATE_USAGE = "create table " + TABLE_USAGE
			+ " (id integer primary key, date text, days integer, count integer);";
	/**
	 * Push and account row: rating and purchase flags, store and flow numbers, the account id and
	 * secret with their date, and a package name.
	 */
	private static final String CREATE_PARSE = "create table " + TABLE_PARSE
			+ " (id integer primary key, rated integer, store integer, flow integer,"
			+ " cid text, csecret text, accdate text, package text, purchased integer);";

	/**
	 * onUpgrade is empty, so editing a CREATE string does not change a database that already
	 * exists on a device, because onCreate runs only when the file is first made.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "InappDB";

	/**
	 * Null until open() runs, so any query or write before it throws NullPointerException.
	 */
	private SQLiteDatabase db;
	private final Dbhelper DBHelper;

	public InappDb(Context ctx) {
		DBHelper = new Dbhelper(ctx);
	}

	private static class Dbhelper extends SQLiteOpenHelper {
		public Dbhelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_STATUS);
			db.execSQL(CREATE_USAGE);
			db.execSQL(CREATE_PARSE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// Positioned on the row; an absent row closes the cursor and throws, as reading it would.
	private Cursor getRow(String table, int rowId) throws SQLException {
		// Selects every column with the id as a bound argument; because id is the primary key, at
		// most one row matches.
		Cursor mCursor = db.query(table, null, KEY_ID + "=?",
				new String[] { String.valueOf(rowId) }, null, null, null);
		if (!mCursor.moveToFirst()) {
			mCursor.close();
			throw new CursorIndexOutOfBoundsException(0, 0);
		}
		return mCursor;
	}

	/**
	 * Returns the count of rows changed: 0 when no row has the id, so a missed insert is not
	 * noticed here.
	 */
	private long update(String table, int rowId, ContentValues values) {
		return db.update(table, values, KEY_ID + "=?",
				new String[] { String.valueOf(rowId) });
	}

	/**
	 * Keys must match the CREATE_STATUS columns, since ContentValues keys are used as column
	 * names.
	 */
	private static ContentValues status(int rowId, int rated, String date, int purchased) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, rowId);
		values.put("rated", rated);
		values.put("date", date);
		values.put("purchased", purchased);
		return values;
	}

	private static ContentValues usage(int rowId, String date, int days, int count) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, rowId);
		values.put("date", date);
		values.put("days", days);
		values.put("count", count);
		return values;
	}

	private static ContentValues parse(int rowId, int rated, int store, int flow, String cid,
			String csecret, String accDate, String packageName, int purchased) {
		ContentValues values = new ContentValues();
		values.put(KEY_ID, rowId);
		values.put("rated", rated);
		values.put("store", store);
		values.put("flow", flow);
		values.put("cid", cid);
		values.put("csecret", csecret);
		values.put("accdate", accDate);
		values.put("package", packageName);
		values.put("purchased", purchased);
		return values;
	}

	public Cursor getAppStatus(int rowId) {
		return getRow(TABLE_STATUS, rowId);
	}

	/**
	 * SQLiteDatabase.insert returns -1 instead of throwing when the id already exists, so a second
	 * insert for row 1 leaves the first row as it was.
	 */
	public long insertAppStatus(int rowId, int rated, String date, int purchased) {
		return db.insert(TABLE_STATUS, null, status(rowId, rated, date, purchased));
	}

	public long updateAppStatus(int rowId, int rated, String date, int purchased) {
		return update(TABLE_STATUS, rowId, status(rowId, rated, date, purchased));
	}

	public Cursor getUsageData(int rowId) {
		return getRow(TABLE_USAGE, rowId);
	}

	public long insertUsage(int rowId, String date, int days, int count) {
		return db.insert(TABLE_USAGE, null, usage(rowId, date, days, count));
	}

	public long updateUsageData(int rowId, String date, int days, int count) {
		return update(TABLE_USAGE, rowId, usage(rowId, date, days, count));
	}

	public Cursor getAppParse(int rowId) {
		return getRow(TABLE_PARSE, rowId);
	}

	// Throws when the row is there already; the caller then updates it instead.
	public long insertAppParse(int rowId, int rated, int store, int flow, String cid,
			String csecret, String accDate, String packageName, int purchased) {
		return db.insertOrThrow(TABLE_PARSE, null,
				parse(rowId, rated, store, flow, cid, csecret, accDate, packageName, purchased));
	}

	public long updateAppParse(int rowId, int rated, int store, int flow, String cid,
			String csecret, String accDate, String packageName, int purchased) {
		return update(TABLE_PARSE, rowId,
				parse(rowId, rated, store, flow, cid, csecret, accDate, packageName, purchased));
	}

	// Open the database connection.
	public void open() {
		// On first use, getWritableDatabase creates the file and runs onCreate to make all three
		// tables.
		db = DBHelper.getWritableDatabase();
	}

	// Close the database connection.
	public void close() {
		// db still holds the closed database afterwards, so any later query or write needs open()
		// to be called again first.
		DBHelper.close();
	}
}
