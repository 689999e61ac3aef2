/*
 * Answers library actions by running ResourceAndBaggageDownloader and ReadLaterHelper calls inside
 * a main-dispatcher coroutine scope, with blocking downloader queries moved to the IO dispatcher,
 * then handing the results to the library view. Download progress reaches the cancel-status view
 * through the shared DownloadsCounter listener, which is assigned at construction and cleared by
 * stopShowingStatus. After cancelJobs, every method that launches work does nothing.
 */
package com.solvolio.commonlogos.library.resources.presenter

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.ReadLaterHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ResourceDownloadPresenter(
    private val cancelDownloadStatusView: ICancelDownloadStatusView,
    private val libraryView: ILibraryView,
) {
    /**
     * MainScope runs on Dispatchers.Main with a SupervisorJob, so one failed child does not cancel
     * the others.
     */
    private val scope = MainScope()

    init {
        // DownloadsCounter is shared, so this assignment replaces the listener of any earlier
        // instance.
        DownloadsCounter.changeListener = {
            updateStatus(it)
        }
    }

    fun cancelJobs() {
        // A cancelled scope never starts new coroutines, so the instance cannot be reused after
        // this call.
        scope.cancel()
    }

    fun stopShowingStatus() {
        DownloadsCounter.changeListener = null
    }

    fun onDownloadClicked(resourceId: String) {
        scope.launch {
            var hasBaggage = false
            var baggageSizeInBytes: Long = 0
            var isDownloadable = false
            // The queries run on IO and write into the locals above; the view call after this
            // block runs back on the main dispatcher.
            withContext(Dispatchers.IO) {
                hasBaggage = ResourceAndBaggageDownloader.hasBaggage(resourceId)
                // The baggage size is queried only when baggage exists; otherwise it is 0.
                baggageSizeInBytes = if (hasBaggage) {
                    ResourceAndBaggageDownloader.getBaggageDownloadSize(resourceId)
                } else {
                    0
                }
                isDownloadable = ResourceAndBaggageDownloader.isResourceRemoteAndDownloadable(resourceId)
            }

            // If the resource is not downloadable, the click is dropped with no feedback.
            if (isDownloadable) {
                libraryView.showDownloadDialog(resourceId, hasBaggage, baggageSizeInBytes)
            }
        }
    }

    fun onDownloadClicked(resourceIds: List<String>) {
        scope.launch {
            var hasBaggage = false
            var baggageSizeInBytes: Long = 0
            withContext(Dispatchers.IO) {
                // With three ids where two carry baggage of 10 and 20 bytes, hasBaggage is true
                // and the size is 30. This overload checks no downloadability, so the dialog shows
                // even for an empty list.
                val idsWithBaggage = resourceIds.filter { ResourceAndBaggageDownloader.hasBaggage(it) }
                hasBaggage = idsWithBaggage.isNotEmpty()
                baggageSizeInBytes = idsWithBaggage.sumOf {
                    ResourceAndBaggageDownloader.getBaggageDownloadSize(it)
                }
            }

            libraryView.showDownloadDialog(resourceIds, hasBaggage, baggageSizeInBytes)
        }
    }

    fun onRequestKebabMenu(resourceIds: List<String>) {
        if (loadingKebab) {
            return
        }

        loadingKebab = true
        scope.launch {
            val isDownloadableMap = mutableMapOf<String, Boolean>()
            val isRemovableMap = mutableMapOf<String, Boolean>()

            withContext(Dispatchers.IO) {
                for (id in resourceIds) {
                    // A resource the downloader is still working on is offered neither for
                    // download nor for removal.
                    isDownloadableMap[id] = ResourceAndBaggageDownloader.isResourceRemoteAndDownloadable(id) && !ResourceAndBaggageDownloader.isPerformingOn(id)
                }

                for (id in resourceIds) {
                    isRemovableMap[id] = ResourceAndBaggageDownloader.isRemovable(id) && !ResourceAndBaggageDownloader.isPerformingOn(id)
                }
            }
            loadingKebab = false
            libraryView.showKebabMenu(isDownloadableMap, isRemovableMap)
        }
    }

    fun remove(infos: List<IResourceInfo>) {
        scope.launch(Dispatchers.IO) {
            // Ids that cannot be removed are skipped silently.
            val ids = infos.map { it.resourceId }.filter { ResourceAndBaggageDownloader.isRemovable(it) }
            for (id in ids) {
                ResourceAndBaggageDownloader.cancelAndRemoveDownload(id)
            }

            // The event is sent only when exactly one resource was asked for and it was removable.
            if (infos.size == 1 && ids.size == 1) {
                TrackerUtility.sendEvent("Library", "Remove Book", "resourceId", ids[0])
            }
        }
    }

    fun cancelDownloads() {
        scope.launch(Dispatchers.IO) {
            for (id in ResourceAndBaggageDownloader.getActiveDownloadResourceIds()) {
                ResourceAndBaggageDownloader.cancelAndRemoveDownload(id)
            }

            // The counter is cleared only after every active download has been cancelled.
            DownloadsCounter.clear()
        }
    }

    fun startDownload(resourceIds: List<String>) {
        scope.launch(Dispatchers.IO) {
            val downloading = resourceIds.filter { ResourceAndBaggageDownloader.isResourceRemoteAndDownloadable(it) }
            // Only downloadable ids are counted, before any download starts. With three ids of
            // which two are downloadable, "Download All" reports a count of 2.
            DownloadsCounter.addDownloads(downloading)
            for (id in downloading) {
                ResourceAndBaggageDownloader.download(id)
            }

            if (resourceIds.size > 1) {
                TrackerUtility.sendEvent("Library", "Download All", "count", downloading.size.toString())
            } else if (resourceIds.size == 1) {
                TrackerUtility.sendEvent("Library", "Download Book", "resourceId", resourceIds[0])
            }
        }
    }

    fun addToReadLater(resourceIds: List<String>, afterAdd: (Int) -> Unit) {
        // The event is sent before the add completes.
        TrackerUtility.sendEvent("Library", "Add to Read Later")
        scope.launch {
            val numberAdded = ReadLaterHelper.addToReadLater(resourceIds)
            // The callback runs on the main dispatcher.
            afterAdd(numberAdded)
        }
    }

    fun removeFromReadLater(resourceIds: List<String>) {
        scope.launch {
            ReadLaterHelper.removeFromReadLater(resourceIds)
        }
    }

    private fun updateStatus(downloadsStatus: DownloadsStatus) {
        // View updates go through the main scope, whichever thread invokes the listener.
        scope.launch {
            cancelDownloadStatusView.updateCancelDownloadStatus(downloadsStatus)
        }
    }

    private var loadingKebab = false
}
