/*
 * Logs an info message stamped with the current local time to the crash report manager, then
 * throws a RuntimeException on purpose. If no manager exists, the !! throws before anything is
 * logged.
 */
package com.solvolio.commonlogos

import java.text.SimpleDateFormat
import java.util.Date

internal object DevelopmentToolsFragmentCreateDevOptions24 : () -> Unit {
    override fun invoke() {
        val crashManager = LogosServices.getCrashReportManager()!!
        val simpleDateFormat = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss")
        crashManager.logMessage(android.util.Log.INFO, DevelopmentToolsFragment.TAG, "Deliberate crash at: " + simpleDateFormat.format(Date()))
        throw RuntimeException("Intentional crash")
    }
}
