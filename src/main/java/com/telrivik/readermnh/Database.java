package com.telrivik.readermnh;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the app-view count for the rating prompt: one row holding the number of starts and the
 * flag "true" once the user rated the app or declined for good.
 */
public class Database extends SQLiteOpenHelper {
	private static final String TABLE_APP_VIEW_COUNT = "AppViewCount";

	public Database(Context context) {
		// Schema version 1. onUpgrade does nothing, so raising the version leaves an existing
		// table as it is.
		super(context, "MNH_Database.db", null, 1);
	}

	public void onCreate(SQLiteDatabase db) {
		// Both columns are TEXT: the count is stored as a string such as "2", and the flag as
		// "true" or "false".
		db.execSQL("CREATE TABLE " + TABLE_APP_VIEW_COUNT + " (count TEXT, flag TEXT)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public int getAppViewCountNoOfRows() {
		// This is 0 before the first insert.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_APP_VIEW_COUNT);
	}

	public void insertAppViewCount(String count, String flag) {
		getWritableDatabase().insert(TABLE_APP_VIEW_COUNT, null, appViewCountValues(count, flag));
	}

	/* Returns the count and the flag, as stored; an empty list when there is no row. */
	public ArrayList<String> getAppViewCount() {
		ArrayList<String> appViewCount = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query(TABLE_APP_VIEW_COUNT, new String[] { "count", "flag" },
				null, null, null, null, null);
		// Only the first row is read.
		if (cursor.moveToFirst()) {
			appViewCount.add(cursor.getString(0));
			appViewCount.add(cursor.getString(1));
		}
		cursor.close();
		return appViewCount;
	}

	public void updateAppViewCount(String count, String flag) {
		// There is no where clause, so every row is overwritten; with the single row this replaces
		// it.
		getWritableDatabase().update(TABLE_APP_VIEW_COUNT, appViewCountValues(count, flag), null, null);
	}

	private ContentValues appViewCountValues(String count, String flag) {
		ContentValues values = new ContentValues();
		values.put("count", count);
		values.put("flag", flag);
		return values;
	}
}
