/*
 * Handles the end of a resource download for a tracked id whose resource step is still active:
 * success moves on to downloading all of its baggage, while failure completes the download.
 */
package com.solvolio.commonlogos.resourcedownload

import android.util.Log

suspend fun onResourceDownloadComplete(resourceWebId: String, success: Boolean){
    // Ids not in downloadMap are ignored.
    val rab = ResourceAndBaggageDownloader.downloadMap[resourceWebId]
    if (rab != null) {
        Log.d(ResourceAndBaggageDownloader.TAG, "Resource download complete: $resourceWebId")
        if (rab.isDownloadingResource()) {
            if (success)
                ResourceAndBaggageDownloader.startDownloadingAllBaggage(
                    resourceWebId
                )
            else
                ResourceAndBaggageDownloader.completeDownload(
                    resourceWebId,
                    true
                )
        }
    }
}
