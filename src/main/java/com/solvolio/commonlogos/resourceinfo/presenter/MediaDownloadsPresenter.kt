/*
 * Shows and controls the media downloads (baggage) of a set of resources. loadAndRegister attaches
 * a download listener and a network listener, builds the per-item list off the main thread, and
 * swaps it in. Each listener callback ends in update(), which reads totals on the IO thread and
 * sets the heading, the buttons and the list on the main thread. Bulk and per-item actions run on
 * the IO thread against the current resource ids or list entries. unregister only detaches the
 * download listener, while cancel stops the scope and the network listener, so teardown needs
 * both.
 */
package com.solvolio.commonlogos.resourceinfo.presenter

import com.solvolio.commonlogos.resourcedownload.IDownloadListener
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.commonlogos.resourceinfo.model.BaggageDisplayData
import com.solvolio.commonlogos.resourceinfo.viewinterface.IMediaDownloadsView
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.digitallibrary.ResourceBaggageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaDownloadsPresenter(val view: IMediaDownloadsView) {
    private var networkMonitor: INetworkConnectivityMonitor? = null
    private val scope = MainScope()

    /**
     * The reference is replaced whole rather than refilled, so a reader on another thread gets
     * either the old list or the new one.
     */
    @Volatile private var baggageDataList = ArrayList<BaggageDisplayData>()
    @Volatile private var resourceIdList = ArrayList<String>()

    fun getBaggageCount(): Int = baggageDataList.size

    fun getBaggageData(index: Int) = baggageDataList[index]

    fun loadAndRegister(
        resourceIds: List<String>,
        networkMonitor: INetworkConnectivityMonitor,
    ) {
        this.networkMonitor = networkMonitor
        ResourceAndBaggageDownloader.registerProgressListener(downloadListener)
        networkMonitor.addListener(networkUpdateListener)
        // New lists are built on the IO thread and swapped in whole on the main thread, where the
        // list view is told at once, so no reader (the list view, or a download callback on
        // another thread) sees a list while it is being filled.
        scope.launch {
            val newBaggageDataList = ArrayList<BaggageDisplayData>()
            withContext(Dispatchers.IO) {
                ResourceAndBaggageDownloader.getBaggageInfos(resourceIds)
                    .forEach { (resourceId, baggageList) ->
                        baggageList.forEach {
                            newBaggageDataList.add(
                                BaggageDisplayData(
                                    resourceId,
                                    it.name,
                                    it.title,
                                    it.fileByteCount,
                                    it.downloadState
                                )
                            )
                        }
                    }
            }
            // Copied, so later changes to the caller's list do not change which resources the
            // presenter acts on.
            resourceIdList = ArrayList(resourceIds)
            baggageDataList = newBaggageDataList
            view.setBaggageList()

            // Runs after the swap so the heading and buttons count the newly loaded ids.
            update()
        }
    }

    fun unregister() {
        ResourceAndBaggageDownloader.unregisterProgressListener(downloadListener)
    }

    fun cancel() {
        scope.cancel()
        networkMonitor?.removeListener(networkUpdateListener)
    }

    /**
     * Each call starts its own coroutine in the main scope, so the view calls happen on the main
     * thread after the IO read completes.
     */
    private fun update() {
        scope.launch {
            val downloadInfo = withContext(Dispatchers.IO) {
                ResourceAndBaggageDownloader.getDownloadInfo(resourceIdList)
            }

            // For example, 5 items with 3 stored locally while connected gives true; offline, or
            // with all 5 local, gives false.
            val downloadable =
                (downloadInfo.numBaggage != downloadInfo.numBaggageLocal) && (networkMonitor?.isConnected() == true)
            // With 3 items local and no download running this is true; while any download runs it
            // stays false.
            val removable = (downloadInfo.numBaggageLocal > 0) && !downloadInfo.isDownloading

            view.setHeadingText(
                downloadInfo.numBaggageLocal,
                downloadInfo.numBaggage,
                downloadInfo.fileSizeLocal,
                downloadInfo.fileSizeTotal
            )

            view.setDownloadButton(downloadable, downloadInfo.isDownloading)
            view.setRemoveButton(removable)

            // Refreshes the rows so that states changed in place by the download callbacks are
            // shown.
            view.setBaggageList()
        }
    }

    fun downloadAll() {
        // Reads resourceIdList when the coroutine runs; with no ids loaded yet, nothing is
        // downloaded.
        scope.launch(Dispatchers.IO) {
            resourceIdList.forEach {
                ResourceAndBaggageDownloader.download(it)
            }
        }
    }

    fun removeAll() {
        scope.launch(Dispatchers.IO) {
            resourceIdList.forEach {
                ResourceAndBaggageDownloader.cancelAndRemoveDownload(it)
            }
        }
    }

    fun cancelAll() {
        scope.launch(Dispatchers.IO) {
            resourceIdList.forEach {
                // The same call as removeAll, but with true as the second argument.
                ResourceAndBaggageDownloader.cancelAndRemoveDownload(it, true)
            }
        }
    }

    fun downloadBaggage(index: Int) {
        scope.launch(Dispatchers.IO) {
            // An index at or past the end of the current list does nothing, which covers rows that
            // no longer exist after a list swap.
            if (baggageDataList.size > index) {
                val data = baggageDataList[index]
                ResourceAndBaggageDownloader.downloadBaggageItem(data.resourceId, data.name)
            }
        }
    }

    fun removeBaggage(index: Int) {
        scope.launch(Dispatchers.IO) {
            if (baggageDataList.size > index) {
                val data = baggageDataList[index]
                ResourceAndBaggageDownloader.removeBaggageItem(data.resourceId, data.name)
            }
        }
    }

    /**
     * All four callback arguments are ignored; any connectivity change reruns update, so the
     * download button follows isConnected.
     */
    private val networkUpdateListener =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { _, _, _, _ -> update() }

    private val downloadListener = object : IDownloadListener {
        override fun onProgressUpdate(resourceId: String, percentComplete: Float) {
            // Progress for resources outside this presenter's ids is ignored.
            if (resourceIdList.contains(resourceId)) {
                update()
            }
        }

        override fun onBaggageDownloadStateChange(
            resourceId: String,
            bag: ResourceBaggageInfo
        ) {
            // Matches on both resource id and item name and updates only the first match in place;
            // an unknown item is ignored.
            val baggageData =
                baggageDataList.firstOrNull { it.resourceId == resourceId && it.name == bag.name }
            if (baggageData != null) {
                baggageData.downloadState = bag.downloadState
                update()
            }
        }

        // cancelledOrRemoved is not read; completion, cancellation and removal all refresh the
        // view.
        override fun onDownloadComplete(resourceId: String, cancelledOrRemoved: Boolean) {
            if (resourceIdList.contains(resourceId)) {
                update()
            }
        }
    }
}
