package com.solvolio.documents

import android.content.Context
import android.os.FileUtils
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Handles one-time migration of document assets from the old Documents/Users path
 * to the Users directory location.
 *
 * Migration is synchronous and silent: no errors are reported to the caller, only local log entries.
 */
object Net8DocumentDirectoryMigrator {
    private val TAG = Net8DocumentDirectoryMigrator::class.java.simpleName

    /**
     * Flag to indicate if the migration was successful.  This allows other classes
     * to query if this operation occurred to act on the files.
     */
    var migratedSuccessfully = false
        private set

    fun migrateDirectoryFiles(context: Context) {
        val fromDirectory = File("${context.filesDir.path}/Documents/Users")
        // With no old directory there is nothing to migrate, and migratedSuccessfully stays false.
        if (!fromDirectory.exists()) return

        val toDirectory = File("${context.filesDir.path}/Users")
        Log.i(TAG, "Starting $TAG from ${fromDirectory.path} -> ${toDirectory.path}")

        try {
            copyDirTo(
                fromDirectory,
                toDirectory,
            )
            // Reached only after every copy finished; an IOException leaves the source in place,
            // so the next call retries the whole copy.
            fromDirectory.deleteRecursively()
            migratedSuccessfully = true
            Log.i(TAG, "$TAG succeeded. Deleting ${fromDirectory.path}")
        } catch (e: IOException) {
            Log.e(TAG, "$TAG failed.", e)
        }
    }

    private fun copyDirTo(
        source: File,
        destination: File,
    ) {
        if (!destination.exists()) destination.mkdirs()

        // listFiles returns null for an unreadable directory; nothing is copied then, and no error
        // is raised.
        source.listFiles()?.forEach { file ->
            if (file.isDirectory) {
                copyDirTo(file, File(destination, file.name))
            } else {
                Log.i(TAG, "Copying ${file.name}")
                // An existing file with the same name in the destination is truncated and
                // overwritten.
                FileUtils.copy(FileInputStream(file), FileOutputStream(File(destination, file.name)))
            }
        }
    }
}
