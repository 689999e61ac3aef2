/*
 * Converts workspace manager errors into user feedback. For invalid navigation, it reports a
 * warning that includes the settings and shows a long toast with a generic error message.
 */
package com.solvolio.workspace.model

import android.content.Context
import android.widget.Toast
import com.solvolio.commonlogos.R
import com.solvolio.data.tracking.crash.CrashReportManager

class WorkspaceErrorHandler(
    private val context: Context,
    private val crashReporter: CrashReportManager
) {

    fun handleError(error: WorkspaceManagerError) = when (error) {
        is WorkspaceManagerError.InvalidNavigation -> {
            crashReporter.reportWarning("Error navigating to settings: ${error.settings}")
            Toast.makeText(context, R.string.generic_error, Toast.LENGTH_LONG).show()
        }
    }
}
