/*
 * Asks the view model to refresh its download status for the given resource.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

suspend fun  onDownloadCompleteUpdate(viewModel : ResourceInfoViewModel, resourceId: String) {
    viewModel.updateDownloadStatus(resourceId)
}
