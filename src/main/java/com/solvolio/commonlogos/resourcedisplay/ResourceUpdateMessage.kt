package com.solvolio.commonlogos.resourcedisplay

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.network.utilities.ConnectivityUtility
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility
import java.util.Date

object ResourceUpdateMessage {
    private val RESOURCE_FIELDS =
        ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.DOWNLOAD_STATE
        )

    /**
     * This map is loaded from storage once, when the object is first used. If stored entries share
     * a resource ID, the last one wins. All changes go through saveResponse so memory and storage
     * stay in step.
     */
    private val responsesByResourceId =
        ResourceUpdateStatePersistence.responses.associateBy { it.resourceId }.toMutableMap()

    /**
     * Check for updates of a resource when connected but not on Wi-Fi. If the version about to be
     * displayed is not the version that user know about and the user did not say not to display,
     * prompt the user to download the updated version.
     * @param resourceId [String] the resource id of the resource to check.
     * @param context [Context] the context to display the modal dialog.
     */
    fun checkForUpdate(resourceId: String, context: Context) {
        // There is no prompt on Wi-Fi or when offline.
        if (!connectedButNotWifi()) return

        val asyncResource = LogosServices.libraryCatalog.getResourceAsync(resourceId, RESOURCE_FIELDS)
        // The dialog is built inside the completion callback, so the context must still be usable
        // when the lookup finishes.
        asyncResource.thenAccept { resourceInfo ->
            if (resourceInfo != null && updateAvailable(resourceInfo) && shouldDisplayMessage(resourceInfo)) {

                AlertDialog.Builder(context)
                    .setTitle(R.string.resource_update_title)
                    .setMessage(R.string.resource_update_message)
                    .setNegativeButton(R.string.resource_update_do_not) { _, _ ->
                        dontUpdate(
                            resourceInfo
                        )
                    }
                    .setNeutralButton(R.string.resource_update_later) { _, _ ->
                        remindMeLater(
                            resourceInfo
                        )
                    }
                    .setPositiveButton(R.string.resource_update_now) { _, _ -> updateNow(resourceInfo) }
                    .show()
            }
        }
    }

    /**
     * Check for a connection other than Wi-Fi.
     * @return [Boolean] true if device is connected but not on Wi-Fi, false otherwise.
     */
    private fun connectedButNotWifi(): Boolean {
        // This throws if no application context is available.
        return ConnectivityUtility.isConnectedButNotWifi(ApplicationUtility.getApplicationContext()!!)
    }

    /**
     * Check if a resource update is available for the given resource.
     *
     * @param resourceInfo [IResourceInfo] the resource information.
     * @return [Boolean] true if an update is available false otherwise.
     */
    internal fun updateAvailable(resourceInfo: IResourceInfo): Boolean {
        return DownloadState.NEW_VERSION_AVAILABLE == resourceInfo.downloadState
    }

    /**
     * Check whether a user message should be displayed or not.
     *
     * @param resourceInfo [IResourceInfo] the resource information.
     * @return [Boolean] true if message should be displayed false otherwise.
     */
    internal fun shouldDisplayMessage(resourceInfo: IResourceInfo): Boolean {
        // A resource with no stored response always gets the prompt.
        var displayMessage = true

        // Check whether the user provided any response before or not.
        responsesByResourceId[resourceInfo.resourceId]?.let { storedResponse ->
            // If the stored version does not match with the current resource, then display it.
            if (storedResponse.version != resourceInfo.version) {
                // Any earlier answer, including "don't update", applies only to the version it was
                // given for. A different version prompts again.
                return true
            }

            // If the stored version matches with the current version, then
            // check whether the message should be displayed based on the stored response.
            when (storedResponse.response) {
                // For the same version, "don't update" suppresses the prompt permanently.
                UserResponse.DONT_UPDATE -> {
                    displayMessage = false
                }

                // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which is 48 hours. The prompt returns
                // only once the time since the response is strictly greater than that.
                UserResponse.LATER, UserResponse.UPDATE -> {  // Check after 2 days
                    val expiredTimeInMilli = 1000 * 60 * 60 * 24 * 2
                    displayMessage =
                        (storedResponse.responseTime + expiredTimeInMilli) < Date().time
                }
            }
        }

        return displayMessage
    }

    /**
     * User said to update the resource now.
     *
     * @param resourceInfo [IResourceInfo] the resource information.
     */
    internal fun updateNow(resourceInfo: IResourceInfo) {
        Log.d("ResourceUpdateMessage", "Update resource now ${resourceInfo.resourceId}")

        // The response is saved before the download starts, tagged with the shown version, so the
        // prompt stays quiet for that version.
        saveResponse(
            ResourceNotificationResponse(
                resourceInfo.resourceId,
                resourceInfo.version,
                UserResponse.UPDATE,
                Date().time
            )
        )

        SyncedResourceDownloadUtility.startUserDownload(resourceInfo.resourceId)
    }

    /**
     * User said to not update the resource and do not remind later.
     *
     * @param resourceInfo [IResourceInfo] the resource information.
     */
    internal fun dontUpdate(resourceInfo: IResourceInfo) {
        Log.d("ResourceUpdateMessage", "Do not update resource ${resourceInfo.resourceId}")

        saveResponse(
            ResourceNotificationResponse(
                resourceInfo.resourceId,
                resourceInfo.version,
                UserResponse.DONT_UPDATE,
                Date().time
            )
        )
    }

    /**
     * User said to update later.
     *
     * @param resourceInfo [IResourceInfo] the resource information.
     */
    internal fun remindMeLater(resourceInfo: IResourceInfo) {
        Log.d(
            "ResourceUpdateMessage",
            "Remind me later to update resource ${resourceInfo.resourceId}"
        )

        saveResponse(
            ResourceNotificationResponse(
                resourceInfo.resourceId,
                resourceInfo.version,
                UserResponse.LATER,
                Date().time
            )
        )
    }

    /**
     * Save the given response in persistence
     *
     * @param response [ResourceNotificationResponse] the response to persist.
     */
    private fun saveResponse(response: ResourceNotificationResponse) {
        // This replaces any earlier response for the resource, then rewrites the whole set to
        // storage.
        responsesByResourceId[response.resourceId] = response
        ResourceUpdateStatePersistence.saveResponses(responsesByResourceId.values.toList())
    }
}
