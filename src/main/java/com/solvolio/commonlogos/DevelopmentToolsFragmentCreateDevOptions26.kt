/*
 * Records an info message stamped with the current local time in the crash report manager, then
 * calls DevelopmentExceptionMaker.throwJniException. If getCrashReportManager returns null, the !!
 * throws first and nothing is logged.
 */
package com.solvolio.commonlogos

import com.solvolio.digitallibrary.DevelopmentExceptionMaker
import java.text.SimpleDateFormat
import java.util.Date

internal object DevelopmentToolsFragmentCreateDevOptions26 : () -> Unit {
    override fun invoke() {
        val crashManager = LogosServices.getCrashReportManager()!!
        val simpleDateFormat = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss")
        crashManager.logMessage(android.util.Log.INFO, DevelopmentToolsFragment.TAG, "Throw JNI exception at: " + simpleDateFormat.format(Date()))
        DevelopmentExceptionMaker.throwJniException()
    }
}
