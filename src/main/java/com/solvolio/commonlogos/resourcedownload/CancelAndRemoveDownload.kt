/*
 * Cancels a resource download or its baggage downloads and, unless keepDownloads is set, also
 * removes baggage already stored locally. Progress is tracked in the shared downloadMap entry,
 * which is created from getBaggageInfo if it is missing. The status moves to
 * CANCELLING_ALL_BAGGAGE_AND_RESOURCE and, when removing, to REMOVING_ALL_BAGGAGE_AND_RESOURCE.
 * Only the resource branch and the all-remote branch call completeDownload here.
 */
package com.solvolio.commonlogos.resourcedownload

import android.util.Log

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage.DownloadState.CANCELLING_ALL_BAGGAGE_AND_RESOURCE
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage.DownloadState.REMOVING_ALL_BAGGAGE_AND_RESOURCE
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.TAG
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.baggageManager
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.completeDownload
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.downloadMap
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.getBaggageInfo
import com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState.DOWNLOADING
import com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState.LOCAL
import com.solvolio.digitallibrary.ResourceSyncManager

suspend fun cancelAndRemoveDownload(resourceId: String, keepDownloads: Boolean) {
  if (downloadMap[resourceId] == null) {
    val baggageInfo = getBaggageInfo(resourceId)
    downloadMap[resourceId] = ResourceAndBaggage(baggageInfo)
  }
  // If no entry is present at this point, the call returns without changing anything.
  val getBaggage = downloadMap[resourceId] ?: return
  // Read before the status change, which may affect it
  val downloadingResource = getBaggage.isDownloadingResource()
  getBaggage.status = CANCELLING_ALL_BAGGAGE_AND_RESOURCE
  // A download of the resource itself takes priority, so any baggage is not cancelled or removed
  // in this case.
  if (downloadingResource) {
    Log.d(TAG, "Cancel resource: $resourceId")
    ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(resourceId)
    ResourceDownloadManager.getInstance().startCancelDownloadingResource(resourceId)
    completeDownload(resourceId, true)
  } else if (!getBaggage.isAllRemote()) {
    for (baggage in getBaggage.baggageList) {
      if (baggage.downloadState == DOWNLOADING) {
        Log.d(TAG, "Cancelling baggage: ${baggage.name}")
        baggageManager.cancelDownload(baggage.name)
      }
    }
    // With keepDownloads true, downloads are cancelled but LOCAL baggage stays, and the status
    // remains CANCELLING_ALL_BAGGAGE_AND_RESOURCE.
    if (!keepDownloads) {
      getBaggage.status = REMOVING_ALL_BAGGAGE_AND_RESOURCE
      for (baggage in getBaggage.baggageList) {
        if (baggage.downloadState == LOCAL) {
          Log.d(TAG, "Removing baggage: ${baggage.name}")
          baggageManager.undownloadBaggage(baggage.name)
        }
      }
    }
  } else {
    completeDownload(resourceId, true)
  }
}
