/*
 * Starts a user download of a whole resource, creating its downloadMap entry from getBaggageInfo
 * on first use. If the entry reports a download-all already under way, the call does nothing.
 */
package com.solvolio.commonlogos.resourcedownload

import android.util.Log

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage.DownloadState.DOWNLOADING_RESOURCE
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.TAG
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.downloadMap
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.getBaggageInfo
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility

suspend fun download(resourceId: String) {
  if (downloadMap[resourceId] == null) {
    val baggageInfo = getBaggageInfo(resourceId)
    downloadMap[resourceId] = ResourceAndBaggage(baggageInfo)
  }
  val getBaggage = downloadMap[resourceId] ?: return
  // When a download-all is running, the call returns without logging, without setting a status and
  // without starting a download.
  if (!getBaggage.isPerformingDownloadAll()) {
    Log.d(TAG, "Download resource: $resourceId")
    getBaggage.status = DOWNLOADING_RESOURCE
    SyncedResourceDownloadUtility.startUserDownload(resourceId)
  }
}
