/*
 * Requests the download of one named baggage item of a resource. If no downloadMap entry exists
 * yet, it builds one and starts a user download of the whole resource before asking baggageManager
 * for the item.
 */
package com.solvolio.commonlogos.resourcedownload

import android.util.Log

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage.DownloadState.DOWNLOADING_BAGGAGE_ITEM
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.TAG
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.baggageManager
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.downloadMap
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.getBaggageInfo
import com.solvolio.digitallibrary.SyncedResourceDownloadUtility

suspend fun downloadBaggageItem(resourceId: String, name: String) {
  if (downloadMap[resourceId] == null) {
    val baggageInfo = getBaggageInfo(resourceId)
    downloadMap[resourceId] = ResourceAndBaggage(baggageInfo)
    // This status is set again below. The second assignment is what covers entries that already
    // existed.
    downloadMap[resourceId]?.status = DOWNLOADING_BAGGAGE_ITEM
    Log.d(TAG, "Download resource: $resourceId")
    SyncedResourceDownloadUtility.startUserDownload(resourceId)
  }
  downloadMap[resourceId]?.status = DOWNLOADING_BAGGAGE_ITEM
  // If no baggage item has this name, the call returns with the status already
  // DOWNLOADING_BAGGAGE_ITEM, and no baggage download is requested.
  val baggageItem = downloadMap[resourceId]?.baggageList?.find { it.name == name } ?: return
  Log.d(TAG, "Downloading ${baggageItem.name}")
  baggageManager.downloadBaggage(baggageItem.name,  baggageItem.title)
}
