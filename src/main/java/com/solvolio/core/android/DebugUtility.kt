/*
 * Collects diagnostics for support reports. getAppLogInfo builds a multi-line summary from
 * ApplicationUtility build and device details plus the screen metrics, with the labels padded to
 * align. openLogStream starts logcat as a child process and returns its output.
 */
package com.solvolio.core.android

import android.content.res.Resources
import android.util.DisplayMetrics
import com.solvolio.core.utility.ApplicationUtility
import java.io.IOException
import java.io.InputStream
import java.util.Locale

object DebugUtility {
    fun getAppLogInfo(origin: String, userId: Int): String {
        // The system Resources are used, so no Context is needed to read the screen size and
        // density.
        val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
        val locale = Locale.getDefault().toString()
        // For example, an origin of "Settings" and a userId of 42 give a first line of "Settings /
        // 42". Each later field gets its own line, and the last line has no trailing separator.
        return origin + " / " + userId + System.lineSeparator() +
                "     Package: " + ApplicationUtility.getPackageName() + System.lineSeparator() +
                "     Version: " + ApplicationUtility.getProductVersion() + System.lineSeparator() +
                "Version Code: " + ApplicationUtility.getProductVersionCode() + System.lineSeparator() +
                "       Model: " + ApplicationUtility.getDeviceModel() + System.lineSeparator() +
                "Architecture: " + ApplicationUtility.getABI() + System.lineSeparator() +
                "     Display: " + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + " " + displayMetrics.densityDpi + "dpi" + System.lineSeparator() +
                "          OS: " + ApplicationUtility.getOsVersion() + System.lineSeparator() +
                "    Firmware: " + ApplicationUtility.getDeviceFirmware() + System.lineSeparator() +
                "    Language: " + locale
    }

    @JvmStatic
    @Throws(IOException::class)
    fun openLogStream(): InputStream {
        // The "-d" option dumps the log and exits, so the stream ends on EOF.
        val proc = Runtime.getRuntime().exec("logcat -d -v time\n")
        // Only stdout is returned and the Process handle is dropped, so the caller must read the
        // stream to EOF and close it.
        return proc.inputStream
    }
}
