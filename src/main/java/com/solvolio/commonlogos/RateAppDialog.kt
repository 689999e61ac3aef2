/*
 * Shows a three-button prompt asking the user to rate the app and passes the choice to
 * AppRatingManager. show builds and displays the dialog, close dismisses it and drops the
 * reference, and a failure while building it turns the prompt off for the future.
 */
package com.solvolio.commonlogos

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.solvolio.utility.CrashUtility
import java.io.Closeable

class RateAppDialog(private val activity: Activity) : Closeable {

    private var rateUsDialog: AlertDialog? = null

    private val appRatingManager: AppRatingManager =
        CommonLogosServices.getAppRatingManager()

    /**
     * Returns true even when building the dialog failed, since that failure is caught inside
     * showDialog.
     */
    fun show(): Boolean {
        showDialog()
        return true
    }

    /**
     * Calling this twice, or before show, does nothing beyond clearing an already-null field.
     */
    override fun close() {
        rateUsDialog?.dismiss()
        rateUsDialog = null
    }

    private fun showDialog() {
        rateUsDialog = AlertDialog.Builder(activity).create()

        rateUsDialog?.apply {
            try {
                // The rate_app_message string is used as a format pattern with the app title as
                // its argument.
                setMessage(
                    String.format(activity.getString(R.string.rate_app_message), activity.getString(R.string.app_title))
                )
                setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.rate_app_positive_button), onDialogButtonClick)
                setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.rate_app_negative_button), onDialogButtonClick)
                setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(R.string.rate_app_neutral_button), onDialogButtonClick)
                show()
            }
            catch (ex: Exception) {
                // An exception was thrown when trying to create and show the rate us dialog
                CrashUtility.reportCaughtException(ex)

                // Don't show the dialog again
                appRatingManager.setShowAgainSetting(false)
            }
        }
    }

    /**
     * Set while the object is constructed, before show can run, so it is already assigned when
     * showDialog passes it to setButton for all three buttons.
     */
    private val onDialogButtonClick = DialogInterface.OnClickListener { _, which ->
        when(which) {
            AlertDialog.BUTTON_POSITIVE -> {
                appRatingManager.showAppStoreRatingUIFromActivity(activity)  //tell the appRatingManager to ask the user to rate the app
            }
            AlertDialog.BUTTON_NEGATIVE -> {
                appRatingManager.setShowAgainSetting(false)   //tell the appRatingManager to not show again
            }
            AlertDialog.BUTTON_NEUTRAL -> {
                appRatingManager.resetInvoluntaryPromptRequirements()
            }
        }
    }
}
