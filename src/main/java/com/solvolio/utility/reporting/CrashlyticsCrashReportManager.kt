/*
 * Sends warnings, log lines, exceptions, a user id and custom keys to Firebase Crashlytics, but
 * only after initialize has turned collection on and set the shared isInitialized flag. Until then
 * every reporting call returns without touching Firebase, while setUserId keeps its value so
 * initialize can apply it later. reportWarning also writes to logcat at any time and records a
 * synthetic exception whose stack trace starts at its caller.
 */
package com.solvolio.utility.reporting

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvolio.data.tracking.crash.CrashReportManager
import java.util.LinkedList

class CrashlyticsCrashReportManager : CrashReportManager {
    companion object {
        private val TAG = CrashlyticsCrashReportManager::class.simpleName
        /**
         * Passed to setCrashlyticsCollectionEnabled; if it were false, isInitialized would stay
         * false and every reporting method would skip its Firebase call.
         */
        private val enableCrashlytics = true
    }

    private var isInitialized = false
    /**
     * Holds an id given before initialization; a later early call overwrites an earlier one.
     */
    private var userId: String? = null

    override fun initialize() {
        if (!isInitialized) {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enableCrashlytics)
            if (enableCrashlytics) {
                isInitialized = true
                if (userId != null) {
                    // isInitialized is already true here, so setUserId forwards the id to Firebase
                    // instead of storing it again.
                    setUserId(userId!!)
                }
            }
        }
    }

    override fun reportWarning(message: String) {
        // Runs before the initialization check, so warnings reach logcat even when Crashlytics is
        // off.
        Log.w(TAG, message)
        if (!isInitialized) {
            return
        }

        // Add message to log
        FirebaseCrashlytics.getInstance().log(message)
        // Create RuntimeException used later in non-fatal crash report
        val exception: Throwable = RuntimeException("See FirebaseCrashlytics logging message")
        // Remove this function from the stack trace (so the actual caller shows)
        val stackCalls = LinkedList(listOf(*exception.stackTrace))
        // The exception is built inside this method, so its top frame is reportWarning; e.g.
        // [reportWarning, onLoad, ...] becomes [onLoad, ...].
        while (stackCalls.peek()?.methodName == "reportWarning") {
            stackCalls.pop()
        }
        // Set stack trace to new truncated list
        if (stackCalls.isNotEmpty()) {
            // If every frame was removed, the original trace is kept so the report is never left
            // without frames.
            exception.stackTrace = stackCalls.toTypedArray()
        }
        // Report non-fatal crash report to Firebase Crashlytics
        FirebaseCrashlytics.getInstance().recordException(exception)
    }

    override fun logMessage(message: String) {
        if (!isInitialized) {
            return
        }
        FirebaseCrashlytics.getInstance().log(message)
    }

    override fun reportException(e: Throwable) {
        if (!isInitialized) {
            return
        }
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun setUserId(userId: String) {
        if (isInitialized) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        } else {
            this.userId = userId
        }
    }

    override fun setKeyValuePair(key: String, value: String) {
        if (!isInitialized) {
            return
        }
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    override fun logFunctionCaller() {
        if (!isInitialized) {
            return
        }

        // Log the calling function for debugging.
        val stackTrace = Thread.currentThread().stackTrace
        // The check keeps index 5 in bounds; the two frames are logged as "outer -> inner".
        if (stackTrace.size > 5) {
            FirebaseCrashlytics.getInstance().log(stackTrace[5].methodName + " -> " + stackTrace[4].methodName)
        }
    }
}
