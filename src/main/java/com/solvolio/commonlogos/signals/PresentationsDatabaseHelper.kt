package com.solvolio.commonlogos.signals

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import androidx.core.content.contentValuesOf
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.core.utility.primitives.StringUtility
import java.io.Closeable

/**
 * This class contains the methods for interacting with signals database which stores signals of each presentation.
 * ----------------------------------------------------------------------------------
 */
class PresentationsDatabaseHelper(context: Context) : Closeable {
    private class PresentationsOpenHelper(context: Context)
        : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("""
            create table Presentations (
                OnAirId text not null unique,
                PresentationId text not null,
                PresentationRevision integer not null,
                Title text not null,
                GroupName text not null,
                StartTime text not null,
                Signals text not null,
                primary key (PresentationId, PresentationRevision)
            );
        """)
        }

        /**
         * Any version change drops the table, so raising DB_VERSION discards every stored
         * presentation and its signals.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Log.i(TAG, "Upgrading database from version $oldVersion to $newVersion, "
                    + "which will destroy all old data")
            db.execSQL("drop table if exists Presentations;")
            onCreate(db)
        }
    }

    private val openHelper = PresentationsOpenHelper(context)

    override fun close() {
        openHelper.close()
    }

    /**
     * Stores one row per presentation revision, replacing the row that has either the same OnAirId
     * or the same (PresentationId, PresentationRevision).
     */
    fun submitPresentation(presentation: OnAirPresentationInfo, signals: List<Signal>) {
        val db = openHelper.writableDatabase
        try {
            db.beginTransaction()

            val values = contentValuesOf(
                    "OnAirId" to presentation.onAirId,
                    "PresentationId" to presentation.presentation.id,
                    "PresentationRevision" to presentation.presentation.revision,
                    "Title" to presentation.presentation.title,
                    "GroupName" to presentation.presentation.groupName,
                    "StartTime" to DateUtility.toIso8601(presentation.presentation.startTime, true),
                    "Signals" to StringUtility.serializeStrings(signals.map { it.saveToString() })
            )
            // CONFLICT_REPLACE makes a collision with another row's unique OnAirId or primary key
            // delete that other row instead of failing, so neither key is ever duplicated.
            val count = db.updateWithOnConflict("Presentations", values,
                    "OnAirId = ? or (PresentationId = ? and PresentationRevision = ?)",
                    arrayOf(presentation.onAirId, presentation.presentation.id, presentation.presentation.revision.toString()),
                    SQLiteDatabase.CONFLICT_REPLACE)
            // No row matched either key, so this is a new presentation revision.
            if (count == 0) {
                db.insert("Presentations", null, values)
            }
            // Without this call endTransaction rolls back, so a thrown update or insert leaves the
            // table unchanged.
            db.setTransactionSuccessful()
        }
        finally {
            db.endTransaction()
            db.close()
        }
    }

    val presentationsHistory: List<PresentationInfo>
        /**
         * Get a list of all previously on-air presentations, most recent first.
         *
         * @throws SQLiteException
         */
        get() {
            val presentations = mutableListOf<PresentationInfo>()

            // StartTime is stored as text, so this sorts by string order; it relies on every value
            // having the same ISO 8601 form from submitPresentation.
            openHelper.readableDatabase.rawQuery("select PresentationId, PresentationRevision, Title, GroupName, StartTime from Presentations order by StartTime desc", null)
                    .use { cursor ->
                        while (cursor.moveToNext()) {
                            presentations.add(PresentationInfo(
                                    cursor.getString(0),
                                    cursor.getInt(1),
                                    cursor.getString(2),
                                    cursor.getString(3),
                                    DateUtility.parseIso8601(
                                            cursor.getString(4)
                                    )
                            ))
                        }
                    }
            return presentations
        }

    /**
     * Look for a presentation revision within the range provided (inclusive start, exclusive end).  Get the lowest matching
     * revision.
     *
     * @param presentationId Presentation ID.
     * @param revisionStart Start of revision search range (inclusive)
     * @param revisionPastEnd End of revision search range (exclusive).  Null means search range is open-ended.
     * @return The presentation, if any.
     */
    fun getPresentationBetweenRevisions(presentationId: String, revisionStart: Int, revisionPastEnd: Int?): PresentationInfo? {
        // Example: revisionStart 3 and revisionPastEnd 5 match revisions 3 and 4 and return 3; a
        // null end matches any revision from 3 up.
        val queryString = buildString {
            append("select PresentationId, PresentationRevision, Title, GroupName, StartTime from Presentations where PresentationId = ? and PresentationRevision >= ?")
            if (revisionPastEnd != null) {
                // revisionPastEnd is an Int, so inlining it cannot change the query's structure.
                append(" and PresentationRevision < $revisionPastEnd")
            }
            append(" order by PresentationRevision limit 1")
        }

        return openHelper.readableDatabase.rawQuery(
                queryString, arrayOf(presentationId, revisionStart.toString()))
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        PresentationInfo(
                                cursor.getString(0),
                                cursor.getInt(1),
                                cursor.getString(2),
                                cursor.getString(3),
                                DateUtility.parseIso8601(cursor.getString(4)))
                    } else {
                        null
                    }
                }
    }

    /**
     * Look for a presentation signals at the lowest revision at or after the revision provided.
     *
     * @param presentationId Presentation ID.
     * @param revision The presentation revision to search from (inclusive).
     * @return The presentation signals at the closest matching revision.
     */
    fun getPresentationSignalsAtClosestRevision(presentationId: String, revision: Int): List<Signal> {
        // Example: with revisions 2 and 5 stored, asking for 3 returns the signals of revision 5.
        return openHelper.readableDatabase.rawQuery("select Signals from Presentations where PresentationId = ? and PresentationRevision >= ? order by PresentationRevision limit 1",
                arrayOf(presentationId, revision.toString()))
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        StringUtility.deserializeStrings(cursor.getString(0))
                                .map { SignalsUtility.createSignal(it) }
                    } else {
                        // No revision at or after the requested one yields an empty list rather
                        // than null.
                        listOf()
                    }
                }
    }

    /**
     * Look for a presentation revision within the range provided (inclusive start, exclusive end).  Get the lowest matching
     * revision.
     *
     * @param presentationId Presentation ID.
     * @param revisionStart Start of revision search range (inclusive)
     * @param revisionPastEnd End of revision search range (exclusive).  Null means search range is open-ended.
     * @return The on air ID of the presentation, if any.
     */
    fun getOnAirIdForPresentationBetweenRevisions(presentationId: String, revisionStart: Int, revisionPastEnd: Int?): String? {
        // Same revision window and lowest-revision rule as getPresentationBetweenRevisions,
        // returning only the OnAirId column.
        val queryString = buildString {
        append("select onAirId from Presentations where PresentationId = ? and PresentationRevision >= ?")

        if (revisionPastEnd != null) {
            append(" and PresentationRevision < $revisionPastEnd")
        }

        append(" order by PresentationRevision limit 1")
        }

        return openHelper.readableDatabase
                .rawQuery(queryString, arrayOf(presentationId, revisionStart.toString()))
                .use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getString(0)
                    }
                    else {
                        null
                    }
                }
    }

    companion object {
        private val TAG = PresentationsDatabaseHelper::class.java.name
        private const val DB_NAME = "Signals.db"
        private const val DB_VERSION = 3
    }
}
