/*
 * Tracks one batch of resource downloads and reports combined progress to a single change
 * listener. addDownloads adds resource ids and registers with the downloader when the batch starts
 * empty. Each progress or completion event then rebuilds a DownloadsStatus from the downloader's
 * state. When a completion leaves no selected download in progress, clear unregisters the listener
 * and empties both sets, which ends the batch.
 */
package com.solvolio.commonlogos.library.resources.presenter

import com.solvolio.commonlogos.resourcedownload.IDownloadListener
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.digitallibrary.ResourceBaggageInfo
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DownloadsCounter {
    private val scope = MainScope()

    /**
     * Assigning a listener delivers the current status to it at once, so it need not wait for the
     * next download event.
     */
    var changeListener: ((DownloadsStatus) -> Unit)? by Delegates.observable(null) { _, _, new ->
        new?.invoke(getDownloadCounts())
    }

    private val selectedResources: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val downloadedResources: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun addDownloads(resourceIds: List<String>) {
        if (selectedResources.isEmpty()) {
            ResourceAndBaggageDownloader.registerProgressListener(downloadListener)
        }
        selectedResources += resourceIds

        changeListener?.invoke(getDownloadCounts())
    }

    fun clear() {
        ResourceAndBaggageDownloader.unregisterProgressListener(downloadListener)
        downloadedResources.clear()
        selectedResources.clear()

        changeListener?.invoke(getDownloadCounts())
    }

    internal fun getDownloadCounts(): DownloadsStatus {
        val resourcesToCheck = selectedResources.toList()
        val totalDownloads = resourcesToCheck.size
        val inProgress = resourcesToCheck
            .filter { ResourceAndBaggageDownloader.isDownloadInProgress(it) }
        // Each finished download counts as 1 and each running one as its fraction. For example, 4
        // selected with 2 running at 5000 and 2500 gives (2 + 0.5 + 0.25) / 4 = 0.6875.
        val show = inProgress.isNotEmpty()
        // download progress is reported on a 0..10000 scale
        val fractionDone =
            if (show) ((totalDownloads - inProgress.size) + inProgress.map {
                ResourceAndBaggageDownloader.getDownloadProgress(it) / 10000f
            }.sum()) / totalDownloads
            else 1f
        return DownloadsStatus(
            show = show,
            totalDownloads = totalDownloads,
            fractionDone = fractionDone,
        )
    }

    private val downloadListener = object : IDownloadListener {
        override fun onBaggageDownloadStateChange(
            resourceId: String,
            baggageInfo: ResourceBaggageInfo
        ) {
            super.onBaggageDownloadStateChange(resourceId, baggageInfo)
        }

        override fun onDownloadComplete(resourceId: String, success: Boolean) {
            scope.launch {
                withContext(Dispatchers.IO) {
                    downloadedResources.add(resourceId)
                }
                val status = getDownloadCounts()
                changeListener?.invoke(status)

                // clear runs only after this status is sent, and clear then reports an empty batch
                // with 0 downloads and fractionDone 1f.
                if (!status.show)
                    clear()
            }
        }

        override fun onProgressUpdate(resourceId: String, progress: Float) {
            val status = getDownloadCounts()
            changeListener?.invoke(status)
        }
    }
}
