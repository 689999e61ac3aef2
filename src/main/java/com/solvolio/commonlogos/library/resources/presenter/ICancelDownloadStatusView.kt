package com.solvolio.commonlogos.library.resources.presenter

/**
 * Shows the progress of running downloads, with a way to cancel them.
 */
interface ICancelDownloadStatusView {
    fun updateCancelDownloadStatus(status: DownloadsStatus)

    fun setPresenter(resourceDownloadPresenter: ResourceDownloadPresenter)
}
