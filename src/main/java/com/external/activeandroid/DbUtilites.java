/*
 * Keeps search history in table t_search_history of the jingying.db database. The constructor
 * creates the table if needed, prints any failure and goes on. Every other method opens the
 * database, does one operation and closes it again, so the myDatabase and mCursor fields are only
 * reused between calls and never left open. An activity must be given, because each call opens the
 * database through it.
 */
package com.external.activeandroid;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbUtilites {

	private SQLiteDatabase myDatabase;

	private Activity activity;

	private Cursor mCursor;

	public DbUtilites(Activity activity) {

		try {

			this.activity = activity;

			myDatabase = activity.openOrCreateDatabase("jingying.db",

			SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY,
					null);

			myDatabase.execSQL("CREATE TABLE IF NOT EXISTS t_search_history (f_id INTEGER PRIMARY KEY NOT NULL,f_search_name VARCHAR);");

			myDatabase.close();

		} catch (Exception e) {

			System.out.println(e);

		}
	}

	public void deleteHistory() {

		myDatabase = activity.openOrCreateDatabase("jingying.db",

		SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY,
				null);

		// Clears every history row at once; the table itself stays.
		myDatabase.execSQL("DELETE FROM t_search_history");

		myDatabase.close();
	}

	public void insertHistory(String q) {

		myDatabase = activity.openOrCreateDatabase("jingying.db",

		SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY,
				null);

		ContentValues insertValues = new ContentValues();

		insertValues.put("f_search_name", q);

		// f_id is left out, so SQLite assigns the next integer key and later searches get higher
		// ids.
		myDatabase.insert("t_search_history", null, insertValues);

		myDatabase.close();
	}

	public List<String> reteriveHistory() {

		List<String> searchList = new ArrayList<String>();

		myDatabase = activity.openOrCreateDatabase("jingying.db",

		SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY,
				null);

		// Descending f_id puts the newest search first.
		mCursor = myDatabase.rawQuery(
				"SELECT * FROM t_search_history order by f_id DESC;", null);

		// On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// an empty list is returned.
		mCursor.moveToFirst();

		while (!mCursor.isAfterLast()) {

			// SELECT * returns columns in declared order, so index 1 is f_search_name.
			searchList.add(mCursor.getString(1));

			mCursor.moveToNext();

		}

		mCursor.close();

		myDatabase.close();

		return searchList;

	}
}
