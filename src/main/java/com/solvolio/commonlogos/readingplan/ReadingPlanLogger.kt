/*
 * Wraps a load-failure message in a LoadReadingPlanException, logs it with a stack trace, and
 * reports it through CrashUtility without throwing.
 */
package com.solvolio.commonlogos.readingplan

import android.util.Log
import com.solvolio.utility.CrashUtility

object ReadingPlanLogger {
    fun logReadingPlanLoadError(message: String) {
        val exception = LoadReadingPlanException(message)
        Log.e("ReadingPlanLoadError", message, exception)
        CrashUtility.reportCaughtException(exception)
    }
}
