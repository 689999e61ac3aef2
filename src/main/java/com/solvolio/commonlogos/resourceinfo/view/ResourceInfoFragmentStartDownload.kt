/*
 * Starts a download by passing only the dialog model's resource id to the fragment's view model.
 */
package com.solvolio.commonlogos.resourceinfo.view

import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel

internal suspend fun ResourceInfoFragment.startDownload(downloadDialogModel: DownloadDialogModel) = viewModel.startDownload(downloadDialogModel.resourceId)
