/*
 * Gives one-time, read-only access to the legacy SQLite history database. claim records in private
 * shared preferences that a migration has been attempted, so a caller should call it first and
 * read only when it returns true. The flag is set before any reading, so an attempt that fails
 * later is not claimed again. readItems then opens the database read-only, checks the Items table
 * schema, and returns recent rows in time order, skipping any row that has no id, time or data.
 */
package com.solvolio.commonlogos.history

import android.content.Context
import android.database.sqlite.SQLiteException
import android.util.Log

/** Reads legacy Panel History data from the legacy SQLite history database. */
class LegacyHistoryDatabaseMigration {
    /**
     * Marks legacy history as claimed for migration attempt.
     *
     * @return `true` if this call owns the migration attempt; `false` if it was already attempted
     * or could not be marked as attempted.
     */
    fun claim(context: Context): Boolean {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // Nothing in this class clears the flag, so every later call returns false, even if the
        // earlier attempt failed.
        if (preferences.getBoolean(KEY_MIGRATION_ATTEMPTED, false)) {
            Log.i(TAG, "Legacy history migration has already been attempted.")
            return false
        }

        // commit writes synchronously and reports success, so a false result means the flag may
        // not be stored and this caller does not take ownership.
        val claimed = preferences
            .edit()
            .putBoolean(KEY_MIGRATION_ATTEMPTED, true)
            .commit()

        if (claimed) {
            Log.i(TAG, "Attempting to migrate legacy history.")
        } else {
            Log.w(TAG, "Unable to mark legacy history migration as attempted.")
        }
        return claimed
    }

    /**
     * Reads Items since [minimumVisited] (inclusive, Unix milliseconds), ordered oldest to newest by time
     * and row identifier.
     */
    fun readItems(context: Context, minimumVisited: Long): List<LegacyHistoryDatabaseItem> {
        val databasePath = context.getDatabasePath(DATABASE_NAME)
        // A missing database file means there is nothing to migrate, which is not an error.
        if (!databasePath.exists()) {
            return emptyList()
        }

        try {
            databasePath.openReadOnly().use { database ->
                if (!database.hasItemsTable()) {
                    return emptyList()
                }
                if (!database.hasRequiredItemsColumns()) {
                    throw IllegalStateException("Legacy history database Items table has an unexpected schema.")
                }

                val items = mutableListOf<LegacyHistoryDatabaseItem>()
                // minimumVisited is bound as a string argument, and >= keeps rows stamped exactly
                // at the cutoff; rows with equal times are ordered by _id.
                database.rawQuery(
                    """
                        SELECT _id, LastVisited, SectionId, Data
                        FROM Items
                        WHERE LastVisited >= ?
                        ORDER BY LastVisited ASC, _id ASC
                    """.trimIndent(),
                    arrayOf(minimumVisited.toString())
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows with a null id, time or data are skipped silently, while a null
                        // SectionId is kept and passed on as null.
                        if (
                            cursor.isNull(ID_COLUMN_INDEX) ||
                            cursor.isNull(LAST_VISITED_COLUMN_INDEX) ||
                            cursor.isNull(DATA_COLUMN_INDEX)
                        ) {
                            continue
                        }

                        items += LegacyHistoryDatabaseItem(
                            id = cursor.getLong(ID_COLUMN_INDEX),
                            lastVisited = cursor.getLong(LAST_VISITED_COLUMN_INDEX),
                            sectionId = cursor.getStringOrNull(SECTION_ID_COLUMN_INDEX),
                            data = cursor.getString(DATA_COLUMN_INDEX)
                        )
                    }
                }
                return items
            }
        } catch (sqliteException: SQLiteException) {
            Log.w(TAG, "Unable to read legacy history database.", sqliteException)
            throw sqliteException
        } catch (securityException: SecurityException) {
            Log.w(TAG, "Unable to access legacy history database.", securityException)
            throw securityException
        } catch (illegalStateException: IllegalStateException) {
            Log.w(TAG, "Legacy history database has an invalid schema.", illegalStateException)
            throw illegalStateException
        }
    }

    private companion object {
        const val TAG = "LegacyHistoryDatabaseMigration"

        const val PREFERENCES_NAME = "LegacyHistoryMigration"

        const val KEY_MIGRATION_ATTEMPTED = "LegacyHistoryMigrationAttempted"

        const val DATABASE_NAME = "HistoryManager.db"

        /**
         * These indexes follow the order of the SELECT list in readItems, not the table's own
         * column order.
         */
        const val ID_COLUMN_INDEX = 0

        const val LAST_VISITED_COLUMN_INDEX = 1

        const val SECTION_ID_COLUMN_INDEX = 2

        const val DATA_COLUMN_INDEX = 3
    }
}
