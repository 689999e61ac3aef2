/*
 * Reports free space on the volume holding the app's external files directory, building a fresh
 * StatFs on each read; both values are 0 when that directory is unavailable.
 */
package com.solvolio.utility.android

import android.os.StatFs
import com.solvolio.core.utility.ApplicationUtility

object ExternalStorageSizeUtility {

    /**
     * Counts free blocks, not bytes.
     */
    @JvmStatic
    val availableBlocksLong: Long
        get() = statFs?.availableBlocksLong ?: 0

    val availableBytesLong: Long
        get() {
            val statFs = statFs
            return if (statFs != null) {
                statFs.availableBytes
            } else {
                0
            }
        }

    private val statFs: StatFs?
        get() {
            val externalFilesDir = ApplicationUtility.getApplicationContext().getExternalFilesDir(null)
            return if (externalFilesDir != null) StatFs(externalFilesDir.path) else null
        }
}
