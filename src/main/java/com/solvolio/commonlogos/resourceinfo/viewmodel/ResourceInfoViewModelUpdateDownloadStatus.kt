/*
 * Works out which download action a book's button should offer and publishes it, along with the
 * embedded and downloadable flags and the titles of online-only associated media, as the view
 * model's download button state.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.commonlogos.resourceinfo.model.BookInfo
import com.solvolio.commonlogos.resourceinfo.model.DownloadButtonState
import com.solvolio.commonlogos.resourceinfo.model.DownloadStatus
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.IResourceInfo

suspend fun ResourceInfoViewModel.updateDownloadStatusCore(
    resourceInfo: IResourceInfo?,
    bookInfo: BookInfo,
) {
    // A null resourceInfo makes all three flags false, so the status ends up UNOWNED unless an
    // earlier branch matches.
    val isDownloadable = resourceInfo?.let { JavaResourceInfoUtility.isDownloadable(it) } ?: false
    val isEmbedded = resourceInfo?.let { libraryCatalog.isEmbeddedResource(it.resourceId) } ?: false
    val isLicensed = resourceInfo?.let { libraryCatalog.isLicensed(it.resourceId) } ?: false

    // Branches are checked in order: an active download wins over an available update, and a
    // remote resource shows DOWNLOAD even when unlicensed.
    val downloadStatus = when {
        ResourceAndBaggageDownloader.isDownloadInProgress(bookInfo.resourceId) -> DownloadStatus.DOWNLOADING
        bookInfo.downloadState == DownloadState.NEW_VERSION_AVAILABLE -> DownloadStatus.UPDATE
        ResourceAndBaggageDownloader.isResourceOrBaggageRemote(bookInfo.resourceId) -> DownloadStatus.DOWNLOAD
        !isLicensed -> DownloadStatus.UNOWNED
        !isDownloadable -> DownloadStatus.DOWNLOAD
        else -> DownloadStatus.REMOVE
    }
    val associatedMedia = getOnlineOnlyAssociatedMediaResourceInfos().map { IResourceInfoUtility.getBestTitle(it) }
    _downloadButtonState.value = DownloadButtonState(downloadStatus, isEmbedded, isDownloadable, associatedMedia)
}
