/*
 * Builds and at once shows an alert asking the user to download a Bible version, naming
 * versionTitle in its title and message. Both buttons share one click listener: the positive
 * button starts a user download of resourceId through SyncedResourceDownloadUtility, and any other
 * button cancels the dialog.
 */
package com.solvolio.preferences.bible

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility

class DownloadPreferredBibleDialog {
    companion object {
        @JvmStatic
        fun createDialog(appContext: Context, versionTitle: String?, resourceId: String?) {
            // The listener branches on which, the constant of the pressed button, so one instance
            // serves both buttons set below.
            val onDownloadDialogClickListener =
                DialogInterface.OnClickListener { dialogInterface, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> SyncedResourceDownloadUtility.startUserDownload(
                            resourceId
                        )
                        else -> dialogInterface.cancel()
                    }
                }

            AlertDialog.Builder(appContext)
                .setIcon(R.drawable.download_button_selector)
                .setTitle(appContext.getString(R.string.download_resource, versionTitle))
                .setMessage(
                    appContext.getString(R.string.preferred_bible_download_prompt, versionTitle)
                )
                .create().apply {
                    setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        appContext.getString(R.string.download),
                        onDownloadDialogClickListener
                    )
                    setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        appContext.getString(R.string.cancel),
                        onDownloadDialogClickListener
                    )
                    // show() runs after both buttons are set; createDialog returns nothing, so
                    // callers keep no handle to the dialog.
                    show()
                }
        }
    }
}
