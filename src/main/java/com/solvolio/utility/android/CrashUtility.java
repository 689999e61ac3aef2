/*
 * Static bridge from callers (the class is annotated UsedByNative) to the crash report manager.
 * Each reporting method fetches LogosServices.getCrashReportManager() on every call and does
 * nothing when it returns null. The level and tag arguments are accepted, but only the message
 * reaches the manager.
 */
package com.solvolio.utility.android;

import android.app.ActivityManager;
import android.content.Context;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.utility.UsedByNative;

/**
 * Provides utility functionality for crashes.
 * 
 */
@UsedByNative
public final class CrashUtility
{
    public static void logMessage(int level, String tag, String message)
    {
        // The manager is looked up on each call rather than cached, so one that becomes available
        // later is picked up.
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null)
            crashReportManager.logMessage(message);
    }

    public static void reportWarning(int level, String tag, String message)
    {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null)
            crashReportManager.reportWarning(message);
    }

    public static void reportCaughtException(Throwable e)
    {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null)
            crashReportManager.reportException(e);
    }

    public static void setKeyValuePair(String key, String value)
    {
        CrashReportManager crashReportManager = LogosServices.getCrashReportManager();
        if (crashReportManager != null)
            crashReportManager.setKeyValuePair(key, value);
    }
    
    /**
     * Returns the system's available memory in bytes from ActivityManager.MemoryInfo, or -1 when
     * the activity service can't be obtained.
     */
    public static long getAvailableMemory()
    {
        ActivityManager activityManager = 
            (ActivityManager) ApplicationUtility.getApplicationContext().getSystemService(
                    Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return -1;
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        return memInfo.availMem;
    }
    
    /**
     * Prevents construction since this class provides only static helper functions.
     */
    private CrashUtility()
    {
    }
}
