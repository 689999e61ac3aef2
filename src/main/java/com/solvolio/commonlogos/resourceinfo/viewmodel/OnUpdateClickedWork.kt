/*
 * Cancels and removes the resource's current download, then starts a new download of it; the
 * removal finishes before the new download begins.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader

suspend fun onUpdateClickedWork(resourceId: String) {
    ResourceAndBaggageDownloader.cancelAndRemoveDownload(resourceId)
    ResourceAndBaggageDownloader.download(resourceId)
}
