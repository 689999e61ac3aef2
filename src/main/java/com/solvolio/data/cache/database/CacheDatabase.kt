/*
 * Stores string data under string keys in one SQLite table, and stamps each row with the time it
 * was last written. Callers get the helper from build and then its CacheDao from cacheDao. Each
 * DAO call moves to Dispatchers.IO. The first access to writableDatabase or readableDatabase opens
 * the file, and runs onCreate when the file is new.
 */
package com.solvolio.data.cache.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The key/value cache, one table in its own SQLite file. Every query binds its values as
 * parameters.
 */
class CacheDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * One DAO instance per helper, returned by every cacheDao call.
     */
    private val cacheDao = object : CacheDao {
        override suspend fun insertCache(entity: CacheEntity) = withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put(COLUMN_KEY, entity.key)
                put(COLUMN_DATA, entity.data)
                put(COLUMN_LAST_UPDATED, entity.lastUpdatedAtMillis)
            }
            // key is the primary key, so CONFLICT_REPLACE drops the old row and writes this one
            // with its new timestamp.
            writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            // insertWithOnConflict returns a row id, and Unit makes the block match the
            // interface's Unit result.
            Unit
        }

        // The primary key allows at most one match. When there is no row the result is null, not
        // an entry with null fields.
        override suspend fun getCache(key: String): CacheEntry? = withContext(Dispatchers.IO) {
            readableDatabase.query(
                TABLE, arrayOf(COLUMN_DATA, COLUMN_LAST_UPDATED), "$COLUMN_KEY = ?", arrayOf(key),
                null, null, null
            ).use { cursor ->
                if (cursor.moveToFirst()) CacheEntry(cursor.getString(0), cursor.getLong(1)) else null
            }
        }

        override suspend fun deleteExpiredCache() = withContext(Dispatchers.IO) {
            // Only rows strictly older than the cutoff are removed. With now at 3,000,000,000 and
            // EXPIRY_MILLIS at 2,592,000,000, the cutoff is 408,000,000, and a row stamped exactly
            // then stays.
            val cutoff = System.currentTimeMillis() - EXPIRY_MILLIS
            writableDatabase.delete(TABLE, "$COLUMN_LAST_UPDATED < ?", arrayOf(cutoff.toString()))
            Unit
        }
    }

    fun cacheDao(): CacheDao = cacheDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE $TABLE ($COLUMN_KEY TEXT PRIMARY KEY NOT NULL, $COLUMN_DATA TEXT NOT NULL, " +
                "$COLUMN_LAST_UPDATED INTEGER NOT NULL)"
        )
    }

    /**
     * The rows are only a cache, so an upgrade starts over with an empty table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE")
        onCreate(db)
    }

    companion object {
        /** Rows not rewritten for 30 days are removed by deleteExpiredCache. */
        const val EXPIRY_MILLIS = 30L * 24 * 60 * 60 * 1000

        private const val DATABASE_NAME = "cache.db"
        /**
         * Raising this runs onUpgrade on existing files, which empties the cache.
         */
        private const val DATABASE_VERSION = 1
        private const val TABLE = "cache"
        private const val COLUMN_KEY = "key"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_LAST_UPDATED = "lastUpdatedAtMillis"

        /**
         * Uses the application context so the helper holds no shorter-lived context. Each call
         * makes a new helper.
         */
        fun build(context: Context): CacheDatabase = CacheDatabase(context.applicationContext)
    }
}
