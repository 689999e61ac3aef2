/*
 * Cancels and removes a resource's download through ResourceAndBaggageDownloader; a null id does
 * nothing.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader

suspend fun cancelDownloadWork(resourceId: String?) {
    if (resourceId == null) return
    ResourceAndBaggageDownloader.cancelAndRemoveDownload(resourceId)
}
