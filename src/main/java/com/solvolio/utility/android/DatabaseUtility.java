package com.solvolio.utility.android;

import android.database.Cursor;

import java.io.File;

/**
 * Database helpers for the classes that keep their SQLite files in the app's data directory.
 */
public final class DatabaseUtility {

    /**
     * The absolute path of a database file in the external data directory, e.g.
     * "<root>/Android/data/<package>/TouchPoint.db". Open helpers given this path create the file
     * there instead of in the default databases directory.
     */
    public static String getDatabasePath(String databaseName) {
        return new File(DirectoryUtility.getExternalDataDirectory(), databaseName).getAbsolutePath();
    }

    /**
     * Closes the cursor, ignoring null and logging a close failure instead of throwing.
     */
    public static void closeQuietly(Cursor cursor) {
        com.solvolio.core.utility.database.DatabaseUtility.closeQuietly(cursor);
    }

    private DatabaseUtility() {
    }
}
