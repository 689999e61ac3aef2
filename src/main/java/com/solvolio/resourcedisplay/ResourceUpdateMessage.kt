package com.solvolio.resourcedisplay

import android.app.AlarmManager
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility
import java.util.Date

/**
 * Presents the end user with options when there is an updated version of a saved resource available
 * for download. The options are:
 * - Update now, which causes the download to start immediately,
 * - Don't update now, which will cause the alert to be shown again if a newer version of the
 *   resource becomes available,
 * - Update later, which won't cause the alert to be shown for at least two days, after which it
 *   will be shown again if an updated version of the resource is still available.
 */
object ResourceUpdateMessage {
  private val RESOURCE_FIELDS = ResourceFieldSet(
      ResourceField.RESOURCE_ID,
      ResourceField.VERSION,
      ResourceField.DOWNLOAD_STATE
  )

  /**
   * Loaded once, on first use of this object. The map is the only source for lookups and saves,
   * with one response per resource id. On duplicate ids the last stored entry wins.
   */
  private val responsesByResourceId = ResourceUpdateStatePersistence.getResponses().associateBy {
    it.resourceId
  }.toMutableMap()

  /**
   * Retrieves the resource's download state from the library catalog. If a new version of the
   * resource is available then the update alert dialog is presented to the user.
   *
   * This method should only be called when a network connection has been established. If a cellular
   * network is connected then the alert is presented.
   */
  fun checkForUpdate(resourceId: String, context: Context) {
    // Wi-Fi or no connection does nothing, so the prompt appears only on a non-Wi-Fi connection.
    if (connectedButNotWifi()) {
      val resourceReference = LogosServices.getLibraryCatalog().getResourceAsync(resourceId,
          RESOURCE_FIELDS)
      // The catalog lookup is asynchronous. A null result shows no dialog.
      resourceReference.thenAccept { resourceInfo ->
        if (resourceInfo != null) {
          if (updateAvailable(resourceInfo) && shouldDisplayMessage(resourceInfo)){
            AlertDialog.Builder(context)
                .setTitle(R.string.resource_update_title)
                .setMessage(R.string.resource_update_message)
                .setNegativeButton(R.string.resource_update_do_not) { _, _ ->
                  dontUpdate(resourceInfo)
                }
                .setNeutralButton(R.string.resource_update_later) { _, _ ->
                  remindMeLater(resourceInfo)
                }
                .setPositiveButton(R.string.resource_update_now) { _, _ ->
                  updateNow(resourceInfo)
                }
                .show()
          }
        }
      }
    }
  }

  private fun connectedButNotWifi(): Boolean {
    val context = ApplicationUtility.getApplicationContext()
    return ConnectivityUtility.isConnectedButNotWifi(context)
  }

  private fun updateAvailable(resourceInfo: IResourceInfo) =
      DownloadState.NEW_VERSION_AVAILABLE == resourceInfo.downloadState

  /**
   * No saved response shows the alert, and neither does a response for a different version.
   * DONT_UPDATE suppresses it for the same version. LATER and UPDATE suppress it for two days.
   */
  private fun shouldDisplayMessage(resourceInfo: IResourceInfo): Boolean {
    when (responsesByResourceId[resourceInfo.resourceId]) {
      null -> return true
      else -> {
        val response = responsesByResourceId[resourceInfo.resourceId] ?: return true
        // Any saved choice applies only to the version it was made for.
        if (response.version != resourceInfo.version) {
          return true
        }
        // If the user has chosen "UserResponse.LATER" or "UserResponse.UPDATE",
        // then show the alert again two days later.
        when (response.response) {
          UserResponse.LATER, UserResponse.UPDATE -> {
            // INTERVAL_DAY is 86,400,000 ms, so the window is 172,800,000 ms. A response saved at
            // time T shows again once now passes T + 172,800,000. This applies to UPDATE too, if
            // the resource still reports a new version.
            if (response.responseTime + (AlarmManager.INTERVAL_DAY * 2) < Date().time) {
              return true
            }
          }
          // If the user has chosen not to download the update, we shouldn't ask them
          // again unless there's a newer version of the resource.
          UserResponse.DONT_UPDATE -> return false
        }
      }
    }
    // LATER or UPDATE still inside the two-day window ends here.
    return false
  }

  /** The user has selected the option to download the updated resource. */
  private fun updateNow(resourceInfo: IResourceInfo) {
    Log.d("ResourceUpdateMessage", "Update resource now ${resourceInfo.resourceId}")
    // The response is saved before the download starts, so the prompt is suppressed even if
    // starting fails.
    saveResponse(ResourceNotificationResponse(resourceInfo.resourceId, resourceInfo.version,
        UserResponse.UPDATE, Date().time))
    SyncedResourceDownloadUtility.startUserDownload(resourceInfo.resourceId)
  }

  /**
   * The user has selected the option to not download the updated resource, so the alert shouldn't
   * be shown again unless there's a newer version of the resource.
   */
  private fun dontUpdate(resourceInfo: IResourceInfo) {
    Log.d("ResourceUpdateMessage", "Do not update resource ${resourceInfo.resourceId}")
    saveResponse(ResourceNotificationResponse(resourceInfo.resourceId, resourceInfo.version,
        UserResponse.DONT_UPDATE, Date().time))
  }

  /**
   * The user has selected the option to not download the updated resource but to be reminded later,
   * so the alert shouldn't be shown for at least two days. After two days, the alert would be
   * shown if an updated version of the resource is still available.
   */
  private fun remindMeLater(resourceInfo: IResourceInfo) {
    Log.d("ResourceUpdateMessage", "Remind me later to update resource ${resourceInfo.resourceId}")
    saveResponse(ResourceNotificationResponse(resourceInfo.resourceId, resourceInfo.version,
        UserResponse.LATER, Date().time))
  }

  private fun saveResponse(response: ResourceNotificationResponse) {
    // Replaces any earlier response for this resource. The full list is then rewritten to storage.
    responsesByResourceId[response.resourceId] = response
    ResourceUpdateStatePersistence.saveResponses(responsesByResourceId.values.toList())
  }
}
