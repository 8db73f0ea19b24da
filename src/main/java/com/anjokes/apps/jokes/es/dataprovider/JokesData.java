/*
 * Keeps favourite phrases in one SQLite table. Each save inserts a row, each read returns the
 * phrase column sorted by the auto-increment id, which is save order, and each delete goes by that
 * id. Every public read or write opens the database through the helper and closes it again before
 * returning.
 */
package com.anjokes.apps.jokes.es.dataprovider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourites store: one SQLite table of saved phrases, read in the order they were saved.
 */
public class JokesData extends SQLiteOpenHelper {

	private static final String TABLE = "favorites";

	public JokesData(Context context) {
		super(context, "jokes.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, joke TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<String> getFavJokes(Context context) {
		ArrayList<String> jokes = new ArrayList<String>();
		// Sorting by _id gives save order because AUTOINCREMENT ids only grow: three saves get ids
		// 1, 2 and 3 and come back in that order.
		Cursor cursor = getReadableDatabase().query(TABLE,
				new String[] { "joke" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			jokes.add(cursor.getString(0));
		}
		cursor.close();
		// The helper's database is closed here, so the next call opens it again.
		close();
		return jokes;
	}

	public void addFavJoke(Context context, String joke) {
		ContentValues values = new ContentValues();
		values.put("joke", joke);
		// Each call adds a new row, even when the same phrase is already saved.
		getWritableDatabase().insert(TABLE, null, values);
		close();
	}

	public void delete_byID(int id) {
		// An id that matches no row deletes nothing.
		getWritableDatabase().delete(TABLE, "_id = ?",
				new String[] { String.valueOf(id) });
		close();
	}
}
