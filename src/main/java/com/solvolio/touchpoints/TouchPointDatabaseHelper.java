/*
 * Keeps touchpoint events in a local SQLite table, one JSON text row per event, until they are
 * uploaded. submitEvent appends rows, hasEvents counts them, getEventData reads the oldest rows in
 * batches together with their row ids, and removeEventData deletes those ids once the caller has
 * uploaded them. Every call opens its database through the one nested SQLiteOpenHelper, which
 * creates the table on first use.
 */
package com.solvolio.touchpoints;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.JsonUtility;
import com.solvolio.data.tracking.models.FeedbackLevel;
import com.solvolio.utility.android.DatabaseUtility;

import java.io.Closeable;
import java.util.List;

final class TouchPointDatabaseHelper implements Closeable
{
	private static final String TAG = TouchPointDatabaseHelper.class.getName();

	private static final String DATABASE_NAME = DatabaseUtility.getDatabasePath("TouchPoint.db");

	private final TouchPointOpenHelper m_openHelper;

	TouchPointDatabaseHelper(Context context)
	{
		m_openHelper = new TouchPointOpenHelper(context);
	}

	@Override
	public void close()
	{
		m_openHelper.close();
	}

	public void submitEvent(TouchPointEventDto event)
	{
		// The preference is reread on every call; at NONE the event is dropped, not queued.
		if (LogosServices.getPreferencesManager().getFeedbackLevel() == FeedbackLevel.NONE)
			return;

		SQLiteDatabase database = m_openHelper.getWritableDatabase();
		try
		{
			// If the JSON conversion or the insert throws, setTransactionSuccessful is skipped and
			// endTransaction rolls the insert back.
			database.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("EventData", JsonUtility.toJson(event));
			database.insert("TouchPointEvents", null, values);
			database.setTransactionSuccessful();
		}
		finally
		{
			database.endTransaction();
		}
	}

	public boolean hasEvents()
	{
		Cursor c = null;
		try
		{
			SQLiteDatabase database = m_openHelper.getReadableDatabase();
			c = database.rawQuery("select count(*) from TouchPointEvents", null);
			// count(*) returns a single row; an empty table gives 0 and hence false.
			return c.moveToNext() && c.getInt(0) > 0;
		}
		finally
		{
			DatabaseUtility.closeQuietly(c);
		}
	}

	public Pair<List<TouchPointEventDto>, List<Integer>> getEventData(int itemCount)
	{
		// Ordering by _id returns the oldest rows first; with 25 rows stored and itemCount 10, the
		// first ten inserted come back.
		String query = new StringBuilder("select _id, EventData ")
			.append("from TouchPointEvents order by _id ")
			.append("LIMIT ").append(itemCount).toString();
		List<Integer> ids = Lists.newArrayListWithCapacity(itemCount);
		List<TouchPointEventDto> events = Lists.newArrayListWithCapacity(itemCount);

		Cursor c = null;
		try
		{
			SQLiteDatabase db = m_openHelper.getReadableDatabase();
			c = db.rawQuery(query, null);
			while (c.moveToNext())
			{
				ids.add(c.getInt(0));
				// ids and events grow in step, so index i in each list refers to the same row.
				events.add(JsonUtility.fromJson(c.getString(1), new TypeReference<TouchPointEventDto>() { }));
			}
		}
		finally
		{
			DatabaseUtility.closeQuietly(c);
		}

		return new Pair<>(events, ids);
	}

	public void removeEventData(List<Integer> ids)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		try
		{
			// One transaction covers every delete, so either all listed rows go or none do; an
			// empty list deletes nothing.
			db.beginTransaction();
			for (Integer id: ids)
				db.delete("TouchPointEvents", "_id = " + id.toString(), null);
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	private static class TouchPointOpenHelper extends SQLiteOpenHelper
	{
		private static final int VERSION = 1;

		TouchPointOpenHelper(Context context)
		{
			super(context, DATABASE_NAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("create table TouchPointEvents (_id integer primary key autoincrement,"
					+ "EventData text" + ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			Log.i(TAG,
					"Upgrading database from version " + oldVersion
							+ " to " + newVersion
							+ ", which will destroy all old data");

			// Any version change discards queued events that were never uploaded.
			db.execSQL("drop table if exists TouchPointEvents;");

			onCreate(db);
		}
	}
}
