/*
 * Totals the download state across resources. Each resource uses its tracked entry in downloadMap
 * when there is one, otherwise a fresh ResourceAndBaggage built from its baggage infos. Counts and
 * byte sums are added per resource, and the busy flag turns true if any resource reports a
 * download in progress.
 */
package com.solvolio.commonlogos.resourcedownload

// Sums up the download state of the given resources and their baggage
suspend fun loadDownloadInfo(resourceIds: List<String>): DownloadInfo {
    var isPerformingDownload = false
    var localBaggageCount = 0
    var totalBaggageCount = 0
    var localByteCount = 0L
    var totalByteCount = 0L
    // An empty id list yields false and all zeros.
    for (resId in resourceIds) {
        val rab = ResourceAndBaggageDownloader.downloadMap[resId] ?: ResourceAndBaggageDownloader.ResourceAndBaggage(ResourceAndBaggageDownloader.getBaggageInfo(resId))
        isPerformingDownload = isPerformingDownload || rab.isPerformingDownloadAll() || rab.isPerformingDownloadBaggageItem() || rab.isAnyBaggageDownloading()

        localBaggageCount += rab.baggageLocalCount

        totalBaggageCount += rab.baggageList.size

        localByteCount += rab.baggageLocalByteCount

        totalByteCount += rab.totalBaggageByteCount
    }

    return DownloadInfo(isPerformingDownload, localBaggageCount, totalBaggageCount, localByteCount, totalByteCount)
}
