package com.solvolio.utility.android

import android.content.pm.ApplicationInfo
import android.os.StrictMode
import com.solvolio.core.utility.ApplicationUtility

/**
 * Strict mode for debuggable builds: disk and network use on the main thread, and leaked
 * closeables, are logged. Code that must touch the disk on the main thread (such as library
 * initialisation) runs inside [relaxStrictMode].
 */
object StrictModeUtil {

    @JvmStatic
    fun configure() {
        val applicationInfo = ApplicationUtility.getApplicationContext().applicationInfo
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) {
            return
        }

        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build()
        )
        StrictMode.setVmPolicy(
            StrictMode.VmPolicy.Builder()
                .detectLeakedClosableObjects()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .build()
        )
    }

    /**
     * Runs the block with disk reads and writes allowed on this thread, then restores the thread
     * policy that was in force before.
     */
    inline fun <T> relaxStrictMode(block: () -> T): T {
        val oldPolicy = StrictMode.allowThreadDiskReads()
        StrictMode.allowThreadDiskWrites()
        try {
            return block()
        } finally {
            StrictMode.setThreadPolicy(oldPolicy)
        }
    }
}
