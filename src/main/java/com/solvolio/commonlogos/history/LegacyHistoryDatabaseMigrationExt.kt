@file:JvmName("LegacyHistoryDatabaseMigrationKt")

package com.solvolio.commonlogos.history

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import java.io.File

/** Returns a column value as a string, or null if the column is null. */
internal fun Cursor.getStringOrNull(columnIndex: Int): String? {
    return if (isNull(columnIndex)) {
        null
    } else {
        getString(columnIndex)
    }
}

/** Checks whether the legacy database contains its Items table. */
internal fun SQLiteDatabase.hasItemsTable(): Boolean {
    // Returns true when sqlite_master returns a row, meaning the table exists.
    return rawQuery(
        "SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
        arrayOf("Items")
    ).use { cursor ->
        cursor.moveToFirst()
    }
}

/** Checks whether the legacy Items table contains all columns used by this migration. */
internal fun SQLiteDatabase.hasRequiredItemsColumns(): Boolean {
    val columnNames = rawQuery("PRAGMA table_info(Items)", null).use { cursor ->
        val nameColumnIndex = cursor.getColumnIndexOrThrow("name")
        buildSet {
            while (cursor.moveToNext()) {
                add(cursor.getString(nameColumnIndex))
            }
        }
    }
    // Only the presence of columns is checked. Extra columns and column types are ignored.
    return columnNames.containsAll(setOf("_id", "LastVisited", "SectionId", "Data"))
}

/** Opens the legacy database in read-only mode without localized collators. */
internal fun File.openReadOnly(): SQLiteDatabase {
    // Without NO_LOCALIZED_COLLATORS, opening needs an android_metadata table, and a read-only
    // open cannot create one.
    return SQLiteDatabase.openDatabase(
        absolutePath,
        null,
        SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
    )
}
