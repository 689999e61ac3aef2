/*
 * Measures free space on the app's external files directory through StatFs. It returns 0 bytes or
 * 0 blocks when that directory is unavailable.
 */
package com.solvolio.core.android

import android.os.StatFs
import com.solvolio.core.utility.ApplicationUtility

object ExternalStorageSizeUtility {
    fun getAvailableBytesLong(): Long {
        return getStatFs()?.availableBytes ?: 0L
    }

    @JvmStatic
    val availableBlocksLong: Long
        get() {
            return getStatFs()?.availableBlocksLong ?: 0L
        }

    private fun getStatFs(): StatFs? {
        return ApplicationUtility.getApplicationContext().getExternalFilesDir(null)
            ?.let { StatFs(it.path) }
    }
}
