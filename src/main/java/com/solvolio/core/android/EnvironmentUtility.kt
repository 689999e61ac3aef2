/*
 * Reports the state of external storage: whether it is mounted writable, and a log of its state
 * and free block count.
 */
package com.solvolio.core.android

import android.os.Environment
import android.util.Log

object EnvironmentUtility {
    private val TAG = EnvironmentUtility::class.java.name

    /**
     * @return True if external storage is present and writable, otherwise false.
     */
    @JvmStatic
    fun hasWritableExternalStorage(): Boolean {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it fails this check.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }
    @JvmStatic
    fun logFilesystemInfo() {
        Log.i(TAG, "External storage state: ${Environment.getExternalStorageState()}")
        Log.i(TAG, "External storage available blocks: ${ExternalStorageSizeUtility.availableBlocksLong}")
    }
}
