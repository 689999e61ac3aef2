/*
 * Starts downloading the given resource through ResourceAndBaggageDownloader, with no null check
 * on the id.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader

suspend fun startDownloadWork(resourceId : String) {
    ResourceAndBaggageDownloader.download(resourceId)
}
