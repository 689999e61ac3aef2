/*
 * Returns the remote baggage byte count for a resource. It prefers the cached downloadMap entry
 * and otherwise builds a temporary entry.
 */
package com.solvolio.commonlogos.resourcedownload

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.ResourceAndBaggage
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.downloadMap
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader.getBaggageInfo

suspend fun getBaggageDownloadSize(resourceId: String): Long {
  val resourceAndBaggage = downloadMap[resourceId]
  if (resourceAndBaggage != null) {
    return resourceAndBaggage.baggageRemoteByteCount
  }
  val baggageInfo = getBaggageInfo(resourceId)
  // This entry is never stored in downloadMap, so each call for an uncached resource fetches the
  // baggage info again.
  val localResourceAndBaggage = ResourceAndBaggage(baggageInfo)
  return localResourceAndBaggage.baggageRemoteByteCount
}
