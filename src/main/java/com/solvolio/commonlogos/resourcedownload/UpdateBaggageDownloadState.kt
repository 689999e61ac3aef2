/*
 * Applies a new download state to the named baggage item in every listed resource that has a
 * downloadMap entry. It notifies listeners first and then calls updateOnDownloadStateChange.
 */
package com.solvolio.commonlogos.resourcedownload

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.downloadMap
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.listeners
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.updateOnDownloadStateChange
import com.solvolio.digitallibrary.ResourceBaggageManager.FileDownloadState

suspend fun updateBaggageDownloadState(resourceIds: List<String>?, downloadState: FileDownloadState, baggageName: String) {
  // A null list is ignored. Ids without an entry, or without a baggage item of this name, are
  // skipped.
  if (resourceIds == null) {
    return
  }
  for (resourceId in resourceIds) {
    val resourceAndBaggage = downloadMap[resourceId] ?: continue
    val baggage = resourceAndBaggage.baggageList.find { it.name == baggageName } ?: continue
    baggage.downloadState = downloadState
    // Iterating over a copy means a listener that registers or unregisters during its callback
    // does not change the list being looped over.
    listeners.toMutableList().forEach { it.onBaggageDownloadStateChange(resourceId, baggage) }
    updateOnDownloadStateChange(resourceId, resourceAndBaggage, downloadState)
  }
}
