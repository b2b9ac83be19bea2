package com.mirono.epg.corelib.model.transscreen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The box's own store (SQLite): resume points that could not be sent to the server yet, kept
 * until TransScreenManager.checkSync sends them.
 */
public class DBManager {
	private static DBManager instance = new DBManager();
	private SQLiteOpenHelper helper = null;

	public static DBManager getInstance() {
		return instance;
	}

	private DBManager() {
	}

	public synchronized void init(Context context) {
		if (helper == null) {
			helper = new SQLiteOpenHelper(context.getApplicationContext(), "transscreen.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE resume (mid TEXT NOT NULL, sid TEXT NOT NULL, playTime TEXT, "
							+ "filmName TEXT, imgUrl TEXT, PRIMARY KEY (mid, sid))");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	public synchronized void closeDB() {
		if (helper != null) {
			helper.close();
		}
	}

	/** Keeps a resume point to send later (replacing an older one of the same episode). */
	public synchronized void saveResume(String mid, String sid, int seconds, String filmName, String imgUrl) {
		if (helper == null) {
			return;
		}
		ContentValues v = new ContentValues();
		v.put("mid", mid);
		v.put("sid", sid);
		v.put("playTime", String.valueOf(seconds));
		v.put("filmName", filmName);
		v.put("imgUrl", imgUrl);
		helper.getWritableDatabase().insertWithOnConflict("resume", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The kept resume points (of one film when mid is not null), the latest first. */
	public synchronized List<ContentValues> getResumes(String mid) {
		List<ContentValues> list = new ArrayList<ContentValues>();
		if (helper == null) {
			return list;
		}
		Cursor c = helper.getReadableDatabase().query("resume", null, mid == null ? null : "mid = ?",
				mid == null ? null : new String[] { mid }, null, null, "rowid DESC");
		try {
			while (c.moveToNext()) {
				ContentValues v = new ContentValues();
				for (int i = 0; i < c.getColumnCount(); i++) {
					v.put(c.getColumnName(i), c.getString(i));
				}
				list.add(v);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** Drops the kept resume points of a film and episode (every episode when sid is null; all when mid is null). */
	public synchronized void deleteResume(String mid, String sid) {
		if (helper == null) {
			return;
		}
		if (mid == null) {
			helper.getWritableDatabase().delete("resume", null, null);
		} else if (sid == null) {
			helper.getWritableDatabase().delete("resume", "mid = ?", new String[] { mid });
		} else {
			helper.getWritableDatabase().delete("resume", "mid = ? AND sid = ?", new String[] { mid, sid });
		}
	}
}
