/*
 * Connects the shared ResourceAndBaggageDownloader to an IAudioDownloadView for the currently
 * loaded resource. A single listener is registered in onResourceLoaded and removed in close.
 * Progress and baggage-state events are dropped unless they match loadedResourceId. Downloader
 * queries run on Dispatchers.IO inside MainScope coroutines, and their results are then applied to
 * the view back on the main scope.
 */
package com.solvolio.commonlogos.audio

import com.solvolio.commonlogos.resourcedownload.IDownloadListener
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.digitallibrary.ResourceBaggageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioDownloadPresenter(val view: IAudioDownloadView) {
    private val scope = MainScope()

    @Volatile
    private var loadedResourceId: String? = null

    private val downloadListener = object: IDownloadListener {
        override fun onProgressUpdate(resourceId: String, progress: Float) {
            if (resourceId != loadedResourceId) return
            scope.launch {
                handleProgressUpdate(view, progress)
            }
        }

        // Unlike the other two callbacks, completion is not checked against loadedResourceId.
        override fun onDownloadComplete(resourceId: String, cancelledOrRemoved: Boolean) {
            scope.launch {
                handleDownloadComplete(view, cancelledOrRemoved)
            }
        }

        override fun onBaggageDownloadStateChange(resourceId: String, baggageInfo: ResourceBaggageInfo) {
            if (resourceId != loadedResourceId) return
            // A change in baggage state re-queries whether the resource is downloadable, so the
            // button visibility tracks the downloader.
            setDownloadButton(resourceId)
        }
    }

    /**
     * A null id leaves the previous id and listener registration unchanged.
     */
    fun onResourceLoaded(resourceId: String?) {
        if (resourceId != null) {
            loadedResourceId = resourceId
            ResourceAndBaggageDownloader.registerProgressListener(downloadListener)
            setDownloadButton(resourceId)
        }
    }

    fun close() {
        ResourceAndBaggageDownloader.unregisterProgressListener(downloadListener)
    }

    fun onDownloadClicked(resourceId: String?) {
        if (resourceId == null) {
            return
        }

        // A download that is already running offers cancellation instead of a new download.
        if (ResourceAndBaggageDownloader.isDownloadInProgress(resourceId)) {
            view.showCancelDialog(resourceId)
        } else {
            scope.launch {
                val baggageInfo = withContext(Dispatchers.IO) {
                    val hasBaggage = ResourceAndBaggageDownloader.hasBaggage(resourceId)
                    // The size is queried only when baggage exists, so resources without baggage
                    // report 0L.
                    val baggageSize = if (hasBaggage) ResourceAndBaggageDownloader.getBaggageDownloadSize(resourceId) else 0L
                    Pair(hasBaggage, baggageSize)
                }
                view.showDownloadDialog(resourceId, baggageInfo.first, baggageInfo.second)
            }
        }
    }

    /**
     * The download is fire-and-forget on IO, and nothing is sent to the view from here.
     */
    fun startDownload(resourceId: String) {
        scope.launch(Dispatchers.IO) {
            ResourceAndBaggageDownloader.download(resourceId)
        }
    }

    fun cancelDownload(resourceId: String) {
        scope.launch(Dispatchers.IO) {
            ResourceAndBaggageDownloader.cancelAndRemoveDownload(resourceId)
        }
    }

    private fun setDownloadButton(resourceId: String) {
        scope.launch {
            val downloadable = withContext(Dispatchers.IO) {
                ResourceAndBaggageDownloader.isResourceRemoteAndDownloadable(resourceId)
            }
            view.setDownloadButtonVisible(downloadable)
        }
    }

    /**
     * Returns Unit and only sets the view's progress maximum to the fixed value 10000f.
     */
    fun getProgressMax() {
        view.setDownloadProgressMax(10000f)
    }
}
