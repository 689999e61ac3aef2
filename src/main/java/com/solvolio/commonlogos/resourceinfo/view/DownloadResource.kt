package com.solvolio.commonlogos.resourceinfo.view

/**
 * Called to download this book through the view model.
 */
internal suspend fun ResourceInfoFragment.downloadResource(
    resourceId: String
) {
    // Unlike cancelDownload, the ID comes from the caller, not currentResourceId().
    viewModel.onDownloadClicked(resourceId)
}
