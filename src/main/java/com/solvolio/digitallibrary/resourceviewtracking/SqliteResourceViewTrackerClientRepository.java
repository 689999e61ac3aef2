/*
 * Keeps tracked view records in a local SQLite table until they are submitted. addRecordsToSubmit
 * inserts each record, and getRecordsToSubmit reads up to a maximum number of rows keyed by RowId
 * and flags whether more rows remain. The returned batch's submitted() then deletes exactly those
 * RowIds. Each operation opens a database from the shared helper and closes it before returning,
 * so submitted() opens its own writable connection. Records read back carry no content range.
 */
package com.solvolio.digitallibrary.resourceviewtracking;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.common.collect.Maps;
import com.solvolio.core.utility.database.DatabaseUtility;
import com.solvolio.core.utility.primitives.StringUtility;

import java.io.Closeable;
import java.util.Collection;
import java.util.Map;

public final class SqliteResourceViewTrackerClientRepository implements IResourceViewTrackerClientRepository, Closeable {

    private ResourceViewTrackerClientDatabaseHelper m_db;

    public SqliteResourceViewTrackerClientRepository(Context context) {
        m_db = new ResourceViewTrackerClientDatabaseHelper(context);
    }

    public void close() {
        if (m_db != null) {
            m_db.close();
        }
    }

    /**
     * Rows are inserted one at a time with no explicit transaction, so a failure midway leaves the
     * earlier rows in the table; the database is closed even when an insert throws.
     */
    public void addRecordsToSubmit(Iterable<TrackedRecord> records) {
        SQLiteDatabase db = m_db.getWritableDatabase();

        try {
            for (TrackedRecord record : records) {
                m_db.insertIntoRecordsTable(db, record.getResource(), record.getSegment());
            }
        } finally {
            db.close();
        }
    }

    /**
     * Returns at most maxCount rows, and isPartial is true when fewer rows were fetched than the
     * table holds. For example, maxCount 1000 with 2500 rows gives 1000 records and isPartial
     * true, while 400 rows gives 400 records and false.
     */
    public ITrackedRecordsToSubmit getRecordsToSubmit(int maxCount) {
        SQLiteDatabase db = m_db.getReadableDatabase();

        try {
            Map<Long, TrackedRecord> recordsWithRowIds = getRecordsToSubmitWithRowId(db, maxCount);
            int totalRows = countOfValidRows(db);

            return new OurTrackedRecordsToSubmit(
                    recordsWithRowIds,
                    recordsWithRowIds.size() < totalRows);

        } finally {
            db.close();
        }
    }

    private int countOfValidRows(SQLiteDatabase db) {
        int countValidRows;

        // Counts every row in the table; a cursor with no row yields 0.
        Cursor query = db.rawQuery("select count(*) from ResourceViewRecords", null);
        try {
            countValidRows = query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            DatabaseUtility.closeQuietly(query);
        }

        return countValidRows;
    }

    private Map<Long, TrackedRecord> getRecordsToSubmitWithRowId(SQLiteDatabase db, int maxCount) {
        Map<Long, TrackedRecord> recordsWithRowIds;

        // The query has no order by clause, so when the table holds more than maxCount rows,
        // SQLite decides which ones come back. The limit is bound as a string argument.
        Cursor query = db.rawQuery(
                "select RowId, ResId, ResVersion, Offset, Length, Date " +
                "from ResourceViewRecords " +
                "limit ?",
                new String[]{
                    Integer.toString(maxCount)
                });

        recordsWithRowIds = Maps.newHashMap();
        try {
            while (query.moveToNext()) {

                // The RowId becomes the map key so that submitted() can delete exactly these rows.
                // Column indexes follow the select list: 1 ResId, 2 ResVersion, 3 Offset, 4
                // Length, 5 Date. The table does not store the content range, so it is null here.
                recordsWithRowIds.put(query.getLong(0), new TrackedRecord(
                    new TrackedResourceInfo(
                        query.getString(1), query.getString(2), null),
                    new TrackedSegmentInfo(
                        query.getInt(3), query.getInt(4), query.getLong(5))));
            }
        } finally {
            DatabaseUtility.closeQuietly(query);
        }

        return recordsWithRowIds;
    }

    /**
     * Batch handle that holds the fetched rows by RowId, plus whether more rows remained when they
     * were fetched.
     */
    private final class OurTrackedRecordsToSubmit implements ITrackedRecordsToSubmit {

        private boolean m_isPartial;
        private Map<Long, TrackedRecord> m_rowIdToRecords;

        public OurTrackedRecordsToSubmit(Map<Long, TrackedRecord> rowIdToRecords, boolean isPartial) {
            m_isPartial = isPartial;
            m_rowIdToRecords = rowIdToRecords;
        }

        public Collection<TrackedRecord> getRecords() {
            return m_rowIdToRecords.values();
        }

        public boolean isPartial() {
            return m_isPartial;
        }

        /**
         * Deletes only this batch's rows by joining their RowIds into an IN clause, so ids 3, 7
         * and 9 give "in (3, 7, 9)". An empty batch skips the database entirely. Call this after a
         * successful submit so the rows are not sent again.
         */
        public void submitted() {
            if (!m_rowIdToRecords.keySet().isEmpty()) {
                SQLiteDatabase db = m_db.getWritableDatabase();

                try {
                    db.execSQL("delete from ResourceViewRecords where RowId in (" + StringUtility.join(m_rowIdToRecords.keySet(), ", ") + ")");
                } finally {
                    db.close();
                }
            }
        }
    }

    /**
     * Owns the schema: version 2 of resourceviewrecords.db, with a single ResourceViewRecords
     * table.
     */
    private final class ResourceViewTrackerClientDatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 2;

        private static final String DATABASE_NAME = "resourceviewrecords.db";

        public ResourceViewTrackerClientDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        public void insertIntoRecordsTable(SQLiteDatabase db,
                TrackedResourceInfo resource, TrackedSegmentInfo segment) {

            // Values are bound as arguments in column order; the schema rejects a null ResId or
            // ResVersion.
            db.execSQL(
                "insert into ResourceViewRecords " +
                    "(ResId, ResVersion, Offset, Length, Date) " +
                    "values (?, ?, ?, ?, ?)",
                new Object[]{
                    resource.id,
                    resource.version,
                    segment.offset,
                    segment.length,
                    segment.date
                });
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The create is committed only if setTransactionSuccessful is reached; otherwise
            // endTransaction rolls it back.
            db.beginTransaction();
            try {
                // RowId autoincrement gives each row a unique id, which the submit batch uses to
                // delete its rows.
                db.execSQL(
                    "create table ResourceViewRecords (" +
                        " RowId integer primary key autoincrement," +
                        " ResId text not null," +
                        " ResVersion text not null," +
                        " Offset integer not null," +
                        " Length integer not null," +
                        " Date integer not null" +
                    ")");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade from version 1 drops and recreates the table, discarding any unsent
            // records; any other old version leaves the schema unchanged.
            if (oldVersion == 1) {
                dropTables(db);
                onCreate(db);
            }
        }

        private void dropTables(SQLiteDatabase db) {
            db.execSQL("drop table if exists ResourceViewRecords");
        }
    }
}
