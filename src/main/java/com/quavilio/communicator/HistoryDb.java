package com.quavilio.communicator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps the "history" table in database "HistoryDB1". open() must be called before insert, query
 * or update, because it sets db.
 */
public class HistoryDb{
	

	public static final String KEY_ID = "id";
	public static String KEY_LANG1 = "lang1";
	public static String KEY_TEXT1 = "text1";
	public static String KEY_LANG2 = "lang2";
	public static String KEY_TEXT2 = "text2";

	

	private static final String DATABASE_TABLE_HISTORY = "history";

	// SQL Statement to create a new database.
	private static final String DATABASE_CREATE_HISTORY = "create table "
			+ DATABASE_TABLE_HISTORY + " (id integer primary key autoincrement, "
			+ "lang1 text(50) not null," + "text1 text(250) not null,"
			+ "lang2 text(50) not null,"
			+ "text2 text(250) not null);";

	// Variable to hold the database instance
	private SQLiteDatabase db;
	// Context of the application using the database.
	private final Context context;

	/**
	 * Each HistoryDb has its own helper, and close() closes it.
	 */
	private Dbhelper DBHelper;

	// Database open/upgrade helper
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "HistoryDB1";

	public HistoryDb(Context ctx) {
		this.context = ctx;
		DBHelper = new Dbhelper(context);

	}

	private static class Dbhelper extends SQLiteOpenHelper {
		public Dbhelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_HISTORY);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	// Insert a new Translation into the database.
	public long insertHistory(String lang1, String text1, String lang2,
			String text2) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LANG1, lang1);
		initialValues.put(KEY_TEXT1, text1);
		initialValues.put(KEY_LANG2, lang2);
		initialValues.put(KEY_TEXT2, text2);
		

		// Returns the new row id, or -1 if the insert fails.
		return db.insert(DATABASE_TABLE_HISTORY, null, initialValues);
	}

	// Return a Cursor positioned at the history entry with the given id
	public Cursor getHistory(int rowId) throws SQLException {
		Cursor mCursor = db.query(true, DATABASE_TABLE_HISTORY, new String[] {
				KEY_ID, KEY_LANG1, KEY_LANG2, KEY_TEXT1 }, KEY_ID + "="
				+ rowId, null, null, null, null, null);
		if (mCursor != null) {
			// Positioned on the first row so callers can read it at once. If no id matches, the
			// cursor is empty.
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor getLatestHistory() throws SQLException {
		// Distinct rows, highest id first, at most 30.
		return db.query(true, DATABASE_TABLE_HISTORY, new String[] { KEY_ID,
				KEY_LANG1, KEY_LANG2, KEY_TEXT1, KEY_TEXT2 }, null, null, null,
				null, KEY_ID + " DESC", "30");
	}

	// Update a translation in the history.
	public long updateHistory(int id, String lang1, String text1, String lang2,
			String text2) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_LANG1, lang1);
		initialValues.put(KEY_TEXT1, text1);
		initialValues.put(KEY_LANG2, lang2);
		initialValues.put(KEY_TEXT2, text2);
		// Returns the number of rows changed, which is 0 when the id does not exist.
		return db.update(DATABASE_TABLE_HISTORY, initialValues, KEY_ID + "=" + id,
				null);
	}

	// //////////////////////////db operations///////////////

	// Open the database connection.
	public void open() {
		db = DBHelper.getWritableDatabase();
	}

	// Close the database connection.
	public void close() {
		DBHelper.close();
	}

}
