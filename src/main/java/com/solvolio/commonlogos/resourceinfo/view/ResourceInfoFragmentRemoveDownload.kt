/*
 * Suspends while the fragment's view model removes the download for the given, possibly null, id.
 */
package com.solvolio.commonlogos.resourceinfo.view

internal suspend fun ResourceInfoFragment.removeDownload(currentResourceId: String?) = viewModel.removeDownload(currentResourceId)
