package com.solvolio.core.android

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

object DialogUtility {
    /**
     * Shared negative-button listener; cancel() also fires the dialog's cancel listener, unlike
     * dismiss().
     */
    @JvmField
    var cancelClickListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener { dialogInterface: DialogInterface, _: Int ->
        dialogInterface.cancel()
    }

    /**
     * @param context Can be application but then dialog window will be owned by application and
     *                 dialog manager will have 'android.permission.SYSTEM_ALERT_WINDOW' permission
     *                 probably requested but never approved in developer settings.
     */
    @JvmStatic
    @JvmOverloads
    fun createWorkingDialog(context: Context?, cancellable: Boolean = false): ProgressDialog {
        // Returned unshown; the caller decides when to show it.
        val progressDialog = ProgressDialog(context)
        setIndeterminate(progressDialog)
        // Cancellable dialogs keep the default back-key and outside-touch cancellation.
        if (!cancellable) {
            setUncancellable(progressDialog)
        }
        return progressDialog
    }

    @Suppress("DEPRECATION")
    private fun setIndeterminate(dialog: ProgressDialog) {
        dialog.isIndeterminate = true
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    private fun setUncancellable(dialog: Dialog) {
        dialog.setCancelable(false)
        // Returning true only for the search key stops it opening search over the dialog; other
        // keys keep default handling.
        dialog.setOnKeyListener { _: DialogInterface, keyCode: Int, _: KeyEvent? ->
            // Consume the search key.
            keyCode == KeyEvent.KEYCODE_SEARCH
        }
    }
}
