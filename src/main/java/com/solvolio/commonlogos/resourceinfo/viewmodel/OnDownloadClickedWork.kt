/*
 * Builds a DownloadDialogModel from the resource id, whether it has baggage and the baggage size,
 * then hands it to the view model's _showDownloadDialog holder for display; a null id returns
 * before any lookup.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel

suspend fun onDownloadClickedWork(viewModel : ResourceInfoViewModel, resourceId : String?) {
    if (resourceId == null) return
    val hasBaggage = ResourceAndBaggageDownloader.hasBaggage(resourceId)
    // Baggage size is only looked up when the resource has baggage
    val baggageSize = if (hasBaggage) ResourceAndBaggageDownloader.getBaggageDownloadSize(resourceId) else 0L
    val downloadModel = DownloadDialogModel(resourceId, hasBaggage, baggageSize)
    viewModel._showDownloadDialog.value = downloadModel
}
