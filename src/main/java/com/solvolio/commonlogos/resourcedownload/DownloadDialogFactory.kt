package com.solvolio.commonlogos.resourcedownload

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ExternalStorageSizeUtility
import com.solvolio.core.android.network.ConnectivityUtility

/**
 * Builds the download-related alert dialogs; warning builders return null when no warning applies.
 */
object DownloadDialogFactory {
    fun getCancelDialog(
        context: Context,
        onPositive: DialogInterface.OnClickListener,
        onNegative: DialogInterface.OnClickListener?
    ): AlertDialog {
        // Cancelable, so Back dismisses without calling either listener; a null onNegative makes
        // No just dismiss.
        val builder = AlertDialog.Builder(context).apply {
            setMessage(R.string.download_cancel_confirm_message).apply {
                setCancelable(true)
                setPositiveButton(R.string.dialog_yes_button_caption, onPositive)
                setNegativeButton(R.string.dialog_no_button_caption, onNegative)
            }
        }
        return builder.create()
    }

    /**
     * Determines whether a warning dialog is available for downloading a single resource and returns
     * the appropriate dialog builder.
     * @param context The context.
     * @param resourceId The resource ID.
     * @param doDownload A listener for the positive button.
     * @return If a warning dialog is needed, a dialog builder; null otherwise.
     */
    fun getDownloadWarningDialogBuilder(
        context: Context,
        resourceId: String,
        doDownload: DialogInterface.OnClickListener,
        hasBaggage: Boolean,
        baggageSizeBytes: Long
    ): AlertDialog.Builder? {
        // An empty id never gets a warning dialog.
        if (resourceId.isEmpty()) {
            return null
        }

        val isConnected: Boolean = ConnectivityUtility.isConnected(context)
        val isConnectedButNotWifi: Boolean = ConnectivityUtility.isConnectedButNotWifi(context)
        // 157286400 is 150 * 1024 * 1024 bytes; a size of 0 is treated as unknown and still warns.
        val shouldWarnOnCellular: Boolean =
            hasBaggage && (baggageSizeBytes > 157286400L || baggageSizeBytes == 0L)
        // 1073741824 is 1024 * 1024 * 1024 bytes; again, 0 counts as unknown size.
        val shouldWarnOnFileSize: Boolean =
            hasBaggage && (baggageSizeBytes > 1073741824L || baggageSizeBytes == 0L)

        // keep a 500 MB buffer of free storage
        val requiredBytes = hasBaggage && baggageSizeBytes > ExternalStorageSizeUtility.getAvailableBytesLong() - 524288000L

        // The first matching branch wins, so no connection hides every other warning. Example:
        // with 1 GiB free, 200 MiB of baggage on cellular passes the space check (1073741824 -
        // 524288000 = 549453824 free after the buffer) and gets the cellular dialog. With under
        // 500 MiB free the limit goes negative, so even 0-byte baggage reports not enough space.
        return when {
            // no connection
            !isConnected -> getNoConnectionDialogBuilder(context)
            // not enough space
            requiredBytes -> getNotEnoughSpaceDialogBuilder(context)
            // connected but not on Wi-Fi, and baggage is over 150 MB or of unknown size
            isConnectedButNotWifi && shouldWarnOnCellular -> getCellularDownloadDialogBuilder(context, doDownload)
            // baggage over 1 GB or of unknown size, and should show media dialog
            shouldWarnOnFileSize -> getLargeMediaDownloadDialogBuilder(context, doDownload)
            // default, no dialog, return null
            else -> null
        }
    }

    /**
     * Determines whether a warning dialog is available for downloading multiple
     * resources and returns the appropriate dialog builder.
     * @param context The context.
     * @param resourceIds The resource IDs.
     * @param doDownload A listener for the positive button.
     * @return If a warning dialog is needed, a dialog builder; null otherwise.
     */
    fun getDownloadWarningDialogBuilder(
        context: Context,
        resourceIds: List<String>,
        doDownload: DialogInterface.OnClickListener,
        hasBaggage: Boolean,
        baggageSizeBytes: Long
    ): AlertDialog.Builder? {
        // Fewer than two ids gets no dialog here; single downloads use the String overload.
        if (resourceIds.size < 2) {
            return null
        }

        val totalDownloadCount: Int = resourceIds.size
        val isCellular: Boolean = ConnectivityUtility.isConnectionCellular(context)
        val isConnected: Boolean = ConnectivityUtility.isConnected(context)
        val isOver100libraries: Boolean = isConnected && totalDownloadCount > 100
        val isTotalDownloadSizeOver1GB: Boolean = isConnected && hasBaggage

        // keep a 500 MB buffer of free storage
        val requiredBytes = hasBaggage && baggageSizeBytes > ExternalStorageSizeUtility.getAvailableBytesLong() - 524288000L

        // Unlike the single-resource path, any cellular connection warns here, whatever the size.
        return when {
            // no connection
            !isConnected -> getNoConnectionDialogBuilder(context)
            // not enough space
            requiredBytes -> getNotEnoughSpaceDialogBuilder(context)
            // connected via cellular, show alert
            isCellular -> getCellularDownloadDialogBuilder(context, doDownload)
            // more than 100 resources
            isOver100libraries -> getMultiResourceLargeCountDialogBuilder(context, doDownload)
            // show media resources alert
            isTotalDownloadSizeOver1GB -> getMultiResourceWithMediaDownloadDialogBuilder(context, doDownload)
            // default, no dialog, return null
            else -> null
        }
    }

    // Confirmation dialog for uninstalling a resource
    fun getRemoveWarningDialogBuilder(
        context: Context,
        doDownload: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        // The No button has no listener, so it only dismisses.
        val builder = AlertDialog.Builder(context).apply {
            setMessage(R.string.resource_info_uninstall_confirm)
                .setPositiveButton(R.string.dialog_yes_button_caption, doDownload)
                .setNegativeButton(R.string.dialog_no_button_caption, null)
        }
        return builder
    }

    // CellularDownload behavior
    // title, message with Download and Cancel
    private fun getCellularDownloadDialogBuilder(
        context: Context,
        doDownload: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        // Cancel only dismisses; the download starts only through doDownload.
        val builder = AlertDialog.Builder(context).apply {
            setTitle(R.string.download_on_cellular_data_warning)
            setMessage(R.string.download_on_cellular_data_warning_description)
            setPositiveButton(R.string.download, doDownload)
            setNegativeButton(R.string.cancel, null)
        }
        return builder
    }

    // getLargeMediaDownloadDialogBuilder
    private fun getLargeMediaDownloadDialogBuilder(
        context: Context,
        doDownload: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context).apply {
            // The title string is formatted with the single argument 1.
            setTitle(context.getString(R.string.download_filesize_warning_title, 1))
                .setMessage(context.getString(R.string.download_filesize_warning_message))
                .setPositiveButton(R.string.download, doDownload)
                .setNegativeButton(R.string.cancel, null)
        }
        return builder
    }

    // getMultiResourceLargeCountDialogBuilder
    private fun getMultiResourceLargeCountDialogBuilder(
        context: Context,
        doDownload: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.download_multiple_resources_title))
                .setMessage(context.getString(R.string.download_multiple_resources_message))
                .setPositiveButton(R.string.download, doDownload)
                .setNegativeButton(R.string.cancel, null)
        }
        return builder
    }

    // getMultiResourceWithMediaDownloadDialogBuilder
    private fun getMultiResourceWithMediaDownloadDialogBuilder(
        context: Context,
        doDownload: DialogInterface.OnClickListener
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context).apply {
            setTitle(context.getString(R.string.download_multiple_resources_title))
                .setMessage(context.getString(R.string.download_multiple_resources_with_media_message))
                .setPositiveButton(R.string.download, doDownload)
                .setNegativeButton(R.string.cancel, null)
        }
        return builder
    }

    // get No Connection resource Dialog Builder
    // Settings - opens the data roaming settings page
    // Cancel
    private fun getNoConnectionDialogBuilder(context: Context): AlertDialog.Builder {
        // The Settings button casts context to Activity, so a non-Activity context throws when it
        // is tapped.
        val builder = AlertDialog.Builder(context).apply {
            setTitle(R.string.download_no_connection_title)
                .setMessage(R.string.download_no_connection_message)
                .setPositiveButton(R.string.settings) { _: DialogInterface?, _: Int ->
                    val intent: Intent = Intent("android.settings.DATA_ROAMING_SETTINGS")
                    (context as Activity).startActivityForResult(intent, 0)
                }
                .setNegativeButton(R.string.cancel, null)
        }
        return builder
    }

    // get Not Enough Space Dialog Builder
    // OK
    private fun getNotEnoughSpaceDialogBuilder(context: Context): AlertDialog.Builder {
        // Only an OK button with no listener, so this dialog never starts the download.
        val builder = AlertDialog.Builder(context).apply {
            setTitle(R.string.download_not_enough_space_title)
                .setMessage(R.string.download_not_enough_space_message)
                .setPositiveButton(R.string.ok, null)
        }
        return builder
    }
}
