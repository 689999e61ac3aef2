/*
 * Keeps reading history in an SQLite database with three tables: Items holds serialized history
 * items with their section and resource, ReferenceItems holds per-resource Bible reference visits
 * with a page-turn flag, and LocalItems holds the ordered back-history stack. Writes stamp
 * LastVisited with the current time in milliseconds, and most reads order by it, newest first.
 * Stored Data strings are turned back into objects through the loader taken from LogosServices.
 * The nested open helper builds or rebuilds the schema, seeds reference rows, and prunes old rows
 * whenever a writable connection opens. Methods that return a Cursor leave closing it to the
 * caller.
 */
package com.solvolio.commonlogos;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Pair;

import com.google.common.collect.Iterables;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.utility.FileUtility;
import com.solvolio.utility.OurFunction;
import com.solvolio.utility.StackUtility;
import com.solvolio.utility.StringUtility;
import com.solvolio.utility.TimeUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.android.DatabaseUtility;

import java.io.Closeable;
import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Stack;

public final class HistoryManagerDatabaseHelper implements Closeable
{
	private static final String TAG = HistoryManagerDatabaseHelper.class.getName();

	/**
	 * A path built by DatabaseUtility; the open helper's constructor moves a database file found
	 * in the platform's default location to this path when the path is absolute.
	 */
	private static final String DATABASE_NAME = DatabaseUtility.getDatabasePath("HistoryManager.db");

	/**
	 * Raising this number sends existing installs through onUpgrade, which drops all three tables
	 * and recreates them, so every stored history row is lost.
	 */
	private static final int DATABASE_VERSION = 10;

	// Reference history entries inserted for the default Bible when the
	// database is created
	private static String[] preloadedStudyBiblePositions = { "bible.64.3.16", // John 3:16
			"bible.24.29.11", // Jer 29:11
			"bible.66.8.28", // Rom 8:28
			"bible.71.4.13", // Phil 4:13
			"bible.1.1.1", // Gen 1:1
			"bible.20.3.5" // Prov 3:5
	};

	/**
	 * Parses stored Data strings back into ReadingPanelHistoryItem objects for every read that
	 * returns items rather than a cursor.
	 */
	private final ReadingPanelHistoryItemLoaderManager m_historyItemLoader;
	private final HistoryManagerOpenHelper m_openHelper;

	HistoryManagerDatabaseHelper(Context context)
	{
		m_openHelper = new HistoryManagerOpenHelper(context);
		m_historyItemLoader = LogosServices.getHistoryItemLoader(context);
	}

	@Override
	public void close()
	{
		m_openHelper.close();
	}

	/**
	 * Returns one row per ResourceId from ReferenceItems, ordered by LastVisited descending; a
	 * limit of -1 leaves out the LIMIT clause entirely, so every resource is returned.
	 */
	public Cursor getReferenceResourcesHistory(int limit)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("_id, ");
		sb.append("ResourceId ");
		sb.append("from ReferenceItems ");
		sb.append("group by ");
		sb.append("ResourceId ");
		sb.append("order by LastVisited desc");
		if (limit != -1)
		{
			sb.append(" LIMIT ").append(limit);
		}
		SQLiteDatabase db = m_openHelper.getReadableDatabase();
		return db.rawQuery(sb.toString(), null);
	}

	/**
	 * Each id goes through sqlEscapeString so it can be inlined as a quoted literal, since an IN
	 * list of varying length is built as text instead of with bound arguments; for ids a and b the
	 * clause becomes ResourceId in ('a', 'b').
	 */
	public Cursor getMultipleResourcesHistory(Iterable<String> resourceIds, int limit)
	{
		Iterable<String> escaped =
		        Iterables.transform(resourceIds, new OurFunction<String, String>()
		        {
			        @Override
			        public String apply(String input)
			        {
				        return DatabaseUtils.sqlEscapeString(input);
			        }
		        });

		String resourceIdClause =
		        String.format("ResourceId in (%s)", StringUtility.join(escaped, ", "));

		StringBuilder sb = new StringBuilder();
		sb.append("select ");
		sb.append("_id, ");
		sb.append("ResourceId, ");
		sb.append("Reference, ");
		sb.append("LastVisited ");
		sb.append("from ReferenceItems ");
		sb.append("where ").append(resourceIdClause);
		sb.append("order by LastVisited desc");
		if (limit != -1)
		{
			sb.append(" LIMIT ").append(limit);
		}
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		return db.rawQuery(sb.toString(), null);
	}

	/**
	 * Rows with a ResourceId collapse into one group per resource, while rows without one group on
	 * their own _id and so each stays separate; max(LastVisited) gives each group's newest visit,
	 * and SQLite takes the bare _id and Data from the row holding that maximum.
	 */
	public Cursor getTopLevelHistoryItems()
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		String sql = "select _id, ResourceId, Data, max(LastVisited) as LastVisited from Items"
		        + " group by (case when ResourceId is not NULL then ResourceId else _id end)"
		        + " order by LastVisited desc";
		return db.rawQuery(sql, null);
	}

	/**
	 * Every Items row for one resource, newest first, with the id passed as a bound argument
	 * rather than inlined.
	 */
	public Cursor getResourceHistory(String resourceId)
	{
		SQLiteDatabase db = m_openHelper.getReadableDatabase();
		String sql = "select _id, ResourceId, Data from Items where ResourceId = ?"
		        + " order by LastVisited desc";
		return db.rawQuery(sql, new String[] { resourceId });
	}

	/**
	 * Gives the newest Items row for a worksheet section as its row id paired with the parsed
	 * item, or null when the section has no rows; the cursor is closed before returning on both
	 * paths.
	 */
	public Pair<Long, ReadingPanelHistoryItem> getLastHistoryItemForSection(
	        String worksheetSectionId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		String query =
		        "select _id, Data from Items where SectionId = ? "
		                + "order by LastVisited desc limit 1";
		Cursor cursor = db.rawQuery(query, new String[] { worksheetSectionId });
		try
		{
			if (!cursor.moveToFirst())
			{
				return null;
			}
			long id = cursor.getLong(0);
			String historyItemStr = cursor.getString(1);
			ReadingPanelHistoryItem item = m_historyItemLoader.loadFromString(historyItemStr);
			return Pair.create(id, item);
		}
		finally
		{
			DatabaseUtility.closeQuietly(cursor);
		}
	}

	/**
	 * The cursor holds at most one row, the newest reference visit for the resource;
	 * HistoryManager.addReferenceItem reads _id, Reference and IsPageTurn from it by name and
	 * closes it.
	 */
	public Cursor getResourceLastReferenceItem(String resourceId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		String query = "select _id, Reference, IsPageTurn from ReferenceItems "
		        + "where ResourceId = ? order by LastVisited desc limit 1";
		return db.rawQuery(query, new String[] { resourceId });
	}

	/**
	 * Rows are pushed in ascending SortIndex order, so the row with the highest SortIndex, which
	 * submitReadingPanelBackHistoryItems gives to the last list element, ends up on top of the
	 * stack.
	 */
	public Stack<ReadingPanelHistoryItem> getReadingPanelBackHistoryItems()
	{
		SQLiteDatabase db = m_openHelper.getReadableDatabase();

		StringBuilder query = new StringBuilder();
		query.append("select Data from");
		query.append(" LocalItems");
		query.append(" order by SortIndex");

		String sql = query.toString();

		Cursor cursor = db.rawQuery(sql, null);
		Stack<ReadingPanelHistoryItem> historyItems = StackUtility.newStack();
		while (cursor.moveToNext())
		{
			String itemString = cursor.getString(0).toString();
			// Old Notes Document history items may still be stored;
			// they are skipped rather than loaded.
			if (itemString.contains("PanelKind=NOTES_DOCUMENT"))
			{
				Log.i(TAG, "Ignoring old Notes Document back history item");
			}
			else
			{
				ReadingPanelHistoryItem item = m_historyItemLoader.loadFromString(itemString);
				historyItems.push(item);
			}
		}
		cursor.close();
		return historyItems;
	}

	/**
	 * Returns the id of the first Items row whose Data contains this item's saved string with its
	 * navigation and section ids wildcarded, or -1 when none matches. The whole pattern is wrapped
	 * in % so the string may appear anywhere in Data; LIKE also treats any _ in the saved string
	 * as a one-character wildcard and ignores ASCII case.
	 */
	public long getItemWithSimilarData(ReadingPanelHistoryItem historyItem)
	{
		// Prepare the saved data string from the history item in order to
		// replace various values with '%' to make it a query string.
		// If the data string contains the following:
		// NavigationId=3783300596979061545
		// ...replace that to:
		// NavigationId=%
		// Also, if data string contains:
		// WorksheetSectionId=3783300596979061545
		// ...replace that to:
		// WorksheetSectionId=%
		String itemString = historyItem.saveToString();
		itemString = itemString.replaceFirst("NavigationId=\\d*", "NavigationId=%");
		// The section id pattern takes lowercase hex digits and hyphens, while the navigation id
		// pattern above takes only decimal digits.
		itemString =
		        itemString.replaceFirst("WorksheetSectionId=[0-9a-f-]*",
		                "WorksheetSectionId=%");
		String argument = "%" + itemString + "%";

		String query = "select _id from Items where Data like ? limit 1";
		SQLiteDatabase db = m_openHelper.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, new String[] { argument });
		try
		{
			if (!cursor.moveToFirst())
				return -1L;

			return cursor.getLong(0);
		}
		finally
		{
			DatabaseUtility.closeQuietly(cursor);
		}
	}

	/**
	 * Moves one Items row to the front of the LastVisited ordering; the transaction is committed
	 * only when a row with that id existed.
	 */
	public void touchItem(long itemId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			int affectedRows = db.update("Items", values, "_id = ?",
			        new String[] { String.valueOf(itemId) });
			if (affectedRows != 0)
				db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Rewrites Data and LastVisited for an existing row but leaves SectionId and ResourceId as
	 * first stored.
	 */
	public void updateHistoryItem(long itemId, ResourcePanelHistoryItem historyItem)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			values.put("Data", historyItem.saveToString());
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			int affectedRows = db.update("Items", values, "_id = ?",
			        new String[] { String.valueOf(itemId) });
			if (affectedRows != 0)
				db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Inserts a new Items row; ResourceId is filled only for ResourcePanelHistoryItem, so other
	 * kinds keep a null ResourceId and each appears as its own group in getTopLevelHistoryItems.
	 * The commit happens only when insert returns a row id.
	 */
	public void submitHistoryItem(ReadingPanelHistoryItem historyItem)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			values.put("Data", historyItem.saveToString());
			values.put("SectionId", historyItem.getWorksheetSectionId());
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			if (historyItem instanceof ResourcePanelHistoryItem)
			{
				ResourcePanelHistoryItem resourceItem =
				        (ResourcePanelHistoryItem) historyItem;
				values.put("ResourceId", resourceItem.getResourceId());
			}
			long rowId = db.insert("Items", null, values);
			if (rowId != -1L)
				db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Refreshes LastVisited and replaces the page-turn flag on one reference row; returns true
	 * only when a row with that id was updated.
	 */
	public boolean updateReferenceItem(long itemId, boolean isPageTurn)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		boolean success = false;
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			values.put("IsPageTurn", isPageTurn);
			int affectedRows = db.update("ReferenceItems", values, "_id = ?",
			        new String[] { String.valueOf(itemId) });
			if (affectedRows != 0)
			{
				success = true;
				db.setTransactionSuccessful();
			}
		}
		finally
		{
			db.endTransaction();
		}
		return success;
	}

	/**
	 * Inserts a reference visit and returns true only when insert produced a row id; duplicates
	 * are not checked here, HistoryManager.addReferenceItem handles that first.
	 */
	public boolean submitReferenceItem(String resId, String reference, boolean isPageTurn)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		boolean success = false;
		db.beginTransaction();
		try
		{
			ContentValues values = new ContentValues();
			values.put("ResourceId", resId);
			values.put("Reference", reference);
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			values.put("IsPageTurn", isPageTurn);
			long rowId = db.insert("ReferenceItems", null, values);
			if (rowId != -1L)
			{
				success = true;
				db.setTransactionSuccessful();
			}
		}
		finally
		{
			db.endTransaction();
		}
		return success;
	}

	/**
	 * Replaces the whole back-history table with at most the last 100 items of the list. With 130
	 * items, count is 100 and offset is 30, so items 30 through 129 are stored with SortIndex 0
	 * through 99. Clearing first is needed because SortIndex is the primary key; insert results
	 * are not checked and the transaction is always committed.
	 */
	public void submitReadingPanelBackHistoryItems(List<ReadingPanelHistoryItem> items)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			db.delete("LocalItems", null, null);

			int count = Math.min(items.size(), 100);
			Log.d(TAG, "Saving " + count + " of " + items.size() + " back history items");

			int offset = items.size() - count;
			for (int i = offset; i < items.size(); i++)
			{
				ContentValues values = new ContentValues();
				values.put("Data", items.get(i).saveToString());
				values.put("SortIndex", i - offset);
				db.insert("LocalItems", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Runs without a transaction and reports nothing about whether the id existed.
	 */
	public void deleteHistoryItem(long itemId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.delete("Items", "_id = ?", new String[] { String.valueOf(itemId) });
	}

	/**
	 * Returns true only when exactly one row was removed; the transaction is committed either way,
	 * so a missing id simply yields false.
	 */
	public boolean deleteReferenceItem(long itemId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		boolean success = false;
		db.beginTransaction();
		try
		{
			int affectedRows =
			        db.delete("ReferenceItems", "_id = ?", new String[] { String.valueOf(itemId) });
			if (affectedRows == 1)
			{
				success = true;
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
		return success;
	}

	public void deleteAllHistoryItemsForResource(String resourceId)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.delete("Items", "ResourceId = ?", new String[] { resourceId });
	}

	/**
	 * The substring is wrapped in % for LIKE, so any % or _ inside it also acts as a wildcard and
	 * can widen the deletion.
	 */
	public void deleteAllHistoryItemsWithDataSubstring(String substring)
	{
		SQLiteDatabase db = m_openHelper.getWritableDatabase();
		db.delete("Items", "Data like ?", new String[] { "%" + substring + "%" });
	}

	/**
	 * Reads the cursor's current row, which must already be positioned and carry _id and Data
	 * columns, as rows from getTopLevelHistoryItems and getResourceHistory do.
	 */
	public HistoryItem getHistoryItem(Cursor cursor)
	{
		long historyItemId = cursor.getLong(cursor.getColumnIndex("_id"));
		String historyItemStr = cursor.getString(cursor.getColumnIndex("Data"));
		ReadingPanelHistoryItem historyItem =
		        m_historyItemLoader.loadFromString(historyItemStr);
		return new HistoryItem(historyItemId, historyItem);
	}

	/**
	 * Needs _id, ResourceId and Reference columns, as rows from getMultipleResourcesHistory carry;
	 * returns null when the stored reference string cannot be loaded, so callers must skip such
	 * rows.
	 */
	public static HistoryReferenceItem getHistoryReferenceItem(Cursor cursor)
	{
		long historyItemId = cursor.getLong(cursor.getColumnIndex("_id"));
		String resourceId = cursor.getString(cursor.getColumnIndex("ResourceId"));
		Context context = ApplicationUtility.getApplicationContext();
		String referenceStr = cursor.getString(cursor.getColumnIndex("Reference"));
		IBibleReference reference = (IBibleReference) LogosServices.getDataTypeManager(context)
		        .tryLoadReference(referenceStr);
		if (reference == null)
		{
			return null;
		}
		HistoryReferenceItem referenceItem = new HistoryReferenceItem(historyItemId,
		        resourceId, reference);
		return referenceItem;
	}

	private static class HistoryManagerOpenHelper extends SQLiteOpenHelper
	{
		HistoryManagerOpenHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

			// Move a database left in the default location to the configured path
			File sourceFile = new File(DATABASE_NAME);
			File targetFile = context.getDatabasePath(sourceFile.getName());
			// The move runs only when a file exists at the default location and the configured
			// path is absolute; SQLiteOpenHelper opens the file lazily, so this happens before any
			// connection is made.
			if (targetFile.exists() && sourceFile.isAbsolute())
			{
				FileUtility.move(targetFile, sourceFile);
			}
		}

		@Override
		public void onOpen(SQLiteDatabase db)
		{
			super.onOpen(db);
			if (!db.isReadOnly())
			{
				long days_threshold = 30L;
				long time = new Date().getTime();
				// The cutoff is now minus 30 days in milliseconds, compared against the
				// millisecond LastVisited values that every write stores.
				long time_threshold = time - TimeUtility.daysToMilliseconds(days_threshold);
				try
				{
					db.beginTransaction();
					String[] delete_params = new String[] { String.valueOf(time_threshold) };
					int items_deleted =
					        db.delete("Items", "LastVisited < ?", delete_params);
					Log.i(TAG, "Deleted " + items_deleted + " records older than "
					        + new Date(time_threshold));
					int referenceItems_deleted =
					        db.delete("ReferenceItems", "LastVisited < ?", delete_params);
					Log.i(TAG, "Deleted " + referenceItems_deleted + " records older than "
					        + new Date(time_threshold));
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}
			}
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("create table Items (_id integer primary key"
			        + " autoincrement, LastVisited integer not null, SectionId text,"
			        + " Data text not null, ResourceId text );");
			db.execSQL("create index Items__id on Items(_id);");
			db.execSQL("create index Items_ResourceId on Items(ResourceId);");
			db.execSQL("create table ReferenceItems (_id integer primary key"
			        + " autoincrement,IsPageTurn boolean,LastVisited integer not null,"
			        + "Reference text not null, ResourceId text not null);");
			db.execSQL("create index ReferenceItems__id on ReferenceItems(_id);");
			db.execSQL("create index ReferenceItems_ResourceId on ReferenceItems(ResourceId);");
			// SortIndex is the primary key, so each back-history position can hold only one row.
			db.execSQL("create table LocalItems (SortIndex integer primary key, Data text not null);");

			try
			{
				// Seeds one reference row for each preloaded position under the resource id
				// DEFAULT_BIBLE inside one transaction, so the rows get ascending ids and nearly
				// equal LastVisited values.
				db.beginTransaction();
				for (int i = 0; i < preloadedStudyBiblePositions.length; i++)
					addPrepopulatedReference(db, "DEFAULT_BIBLE",
					        preloadedStudyBiblePositions[i]);

				db.setTransactionSuccessful();
			}
			finally
			{
				db.endTransaction();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Every upgrade is destructive: all three tables are dropped and onCreate rebuilds
			// them and reseeds the preloaded references.
			Log.i(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
			        + ", which will destroy all old data");
			db.execSQL("drop table if exists Items;");
			db.execSQL("drop table if exists ReferenceItems;");
			db.execSQL("drop table if exists LocalItems;");
			onCreate(db);
		}

		/**
		 * Returns whether the insert produced a row id; onCreate ignores the result, so a failed
		 * seed row is simply absent.
		 */
		private boolean addPrepopulatedReference(SQLiteDatabase db, String resId,
		        String reference)
		{
			ContentValues values = new ContentValues();
			values.put("ResourceId", resId);
			values.put("Reference", reference);
			long dateValue = new Date().getTime();
			values.put("LastVisited", dateValue);
			values.put("IsPageTurn", false);
			long rowId = db.insert("ReferenceItems", null, values);
			if (rowId != -1L)
			{
				return true;
			}
			return false;
		}
	}
}
