/*
 * Sends log lines, warnings, caught exceptions, key-value pairs and caller traces to the crash
 * report manager from LogosServices, and reports free device memory. Each forwarding method looks
 * the manager up on every call and skips it without error when it is absent, so calls made before
 * it exists are lost to crash reporting. logMessage and reportWarning still write to Android's log
 * first.
 */
package com.solvolio.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.tracking.crash.CrashReportManager;

/**
 * Utility for logging messages and reporting exceptions to the crash report manager.
 */
@UsedByNative
public final class CrashUtility {

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);

        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null) {
            // Reporting the crash without exception - it's just a log message:
            crashReportManager.logMessage(message);
        }
    }

    public static void reportWarning(String tag, String message) {
        Log.w(tag, message);

        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null) {
            crashReportManager.reportWarning(message);
        }
    }

    /**
     * Unlike the two log methods, nothing reaches Android's log here, so a caught exception leaves
     * no trace when the manager is missing.
     */
    public static void reportCaughtException(Throwable e) {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null) {
            crashReportManager.reportException(e);
        }
    }

    public static void setKeyValuePair(String key, String value) {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null) {
            crashReportManager.setKeyValuePair(key, value);
        }
    }

    public static void logFunctionCaller() {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null) {
            crashReportManager.logFunctionCaller();
        }
    }

    /**
     * Returns available system memory in bytes as ActivityManager.MemoryInfo reports it, or -1
     * when the activity service cannot be obtained, so callers must treat a negative result as
     * unknown.
     */
    public static long getAvailableMemory() {
        Context context = ApplicationUtility.getApplicationContext();

        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return -1;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    private CrashUtility() {
    }
}
