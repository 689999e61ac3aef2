package com.solvolio.commonlogos.resourceinfo.view

/**
 * Called when the book download button is clicked while the book is in the progress
 * of downloading.
 *
 * This method sends the book's ID to the view model to stop the download process.
 */
internal suspend fun ResourceInfoFragment.cancelDownload() {
    // The ID is looked up when cancel is requested instead of being passed in.
    val resourceId = currentResourceId()

    viewModel.cancelDownload(resourceId)
}
