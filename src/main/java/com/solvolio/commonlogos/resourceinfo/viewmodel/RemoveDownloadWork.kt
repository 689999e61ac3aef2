/*
 * Removes a resource's download by cancelling it through ResourceAndBaggageDownloader; a null id
 * does nothing.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader

suspend fun removeDownloadWork(resourceId: String?) {
    if (resourceId == null) return
    ResourceAndBaggageDownloader.cancelAndRemoveDownload(resourceId)
}
