package com.solvolio.commonlogos.resourcedownload

import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.ResourceBaggageInfo
import com.solvolio.digitallibrary.ResourceBaggageManager
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceSyncManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ResourceAndBaggageDownloader provides a single interface for downloading resources and their
 * baggage.  To download a resource, first call download(resourceId).  This will start downloading
 * up to 2 baggage items simultaneously. IDownloadListener is then used for notifications of
 * progress and completion. After a baggage item completes, the next item will start downloading,
 * until all baggage items have completed.
 */

object ResourceAndBaggageDownloader {
    private val scope = MainScope()
    private val resourceDownloadProgressReceiver = object: IResourceDownloadProgressReceiver {
        override fun update(resourceId: String, progress: Float) {
            // Callbacks arrive on the caller's thread and are moved to Dispatchers.IO, because the
            // handlers query the catalog and baggage manager.
            scope.launch(Dispatchers.IO) { updateResourceDownloadProgress(resourceId, progress) }
        }

        override fun onComplete(resourceId: String, success: Boolean) {
            scope.launch(Dispatchers.IO) { onResourceDownloadComplete(resourceId, success) }
        }
    }
    private val baggageDownloadListener =
        ResourceBaggageManager.ResourceBaggageDownloadStateListener { baggageName, fileDownloadState, userTags ->
            scope.launch(Dispatchers.IO) {
                updateBaggageDownloadState(userTags, fileDownloadState, baggageName)
            }
        }

    /**
     * These are the fields requested from the catalog for each resource lookup in this object.
     */
    private val RESOURCE_FIELDS = ResourceFieldSet(
        ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.TITLE,
        ResourceField.ABBREVIATED_TITLE, ResourceField.TYPE, ResourceField.USER_TAGS,
        ResourceField.AUTHORS, ResourceField.DOWNLOAD_STATE, ResourceField.TRAITS,
        ResourceField.CUSTOM_TITLE, ResourceField.CUSTOM_ABBREVIATED_TITLE,
        ResourceField.SUPPORTED_PLATFORMS, ResourceField.LICENSE
    )

    internal val baggageManager = ResourceBaggageManager.getInstance()

    // Map of resource id to download state of the resource and all of its baggage.
    internal var downloadMap = ConcurrentHashMap<String, ResourceAndBaggage>()

    private val downloadProgressManager = DownloadProgressManager()

    // Download listeners that will receive progress and completion updates.
    internal val listeners = mutableListOf<IDownloadListener>()

    internal val TAG: String = ResourceAndBaggageDownloader::class.java.simpleName

    /**
     * Cancels the download if a resource download is occurring, and removes all local baggage for
     * the resource.  If all baggage and the resource are removed, then the resource is removed
     * from the library via the ResourceSyncManager.
     */
    suspend fun cancelAndRemoveDownload(resourceId: String, keepDownloads: Boolean = false) {
        withContext(Dispatchers.IO) { com.solvolio.commonlogos.resourcedownload.cancelAndRemoveDownload(resourceId, keepDownloads) }
    }

    /**
     * Downloads the resource and all of its baggage.
     */
    suspend fun download(resourceId: String) {
        withContext(Dispatchers.IO) { com.solvolio.commonlogos.resourcedownload.download(resourceId) }
    }

    /**
     * Downloads one baggage file for a resource.
     */
    suspend fun downloadBaggageItem(resourceId: String, name: String) {
        withContext(Dispatchers.IO) { com.solvolio.commonlogos.resourcedownload.downloadBaggageItem(resourceId, name) }
    }

    /**
     * Returns a set of resource IDs for all ongoing downloads, where an ongoing download is either
     * a download of the whole resource or a download of a single baggage item.
     */
    fun getActiveDownloadResourceIds(): Set<String> {
        // filter copies the matching entries into a new map, so the returned key set does not
        // follow later changes to downloadMap.
        return downloadMap.filter { it.value.isPerformingDownloadAll()
                || it.value.isPerformingDownloadBaggageItem() }.keys
    }

    /**
     * Returns the size, in bytes, of the remaining baggage within a resource available to download.
     */
    suspend fun getBaggageDownloadSize(resourceId: String): Long {
        return withContext(Dispatchers.IO) { com.solvolio.commonlogos.resourcedownload.getBaggageDownloadSize(resourceId) }
    }

    /**
     * Returns the baggage information for each resource ID passed in.
     */
    suspend fun getBaggageInfos(resourceIds: List<String>):
            LinkedHashMap<String, List<ResourceBaggageInfo>> {
        return withContext(Dispatchers.IO) { loadBaggageInfos(resourceIds) }
    }

    /**
     * Returns information about how many resources are being downloaded by the user and how many
     * bytes will be downloaded for the baggage of these resources.
     */
    suspend fun getDownloadInfo(resourceIds: List<String>): DownloadInfo {
        return withContext(Dispatchers.IO) { loadDownloadInfo(resourceIds) }
    }

    /**
     * Returns the progress of the download of a resource, including baggage.
     */
    fun getDownloadProgress(resourceId: String): Float {
        // Returns 0 when no download entry exists for the resource.
        return downloadMap[resourceId]?.totalDownloadProgress ?: 0.0f
    }

    /**
     * Returns true if the resource could have external baggage.
     */
    suspend fun hasBaggage(resourceId: String): Boolean {
        val resource =
            LogosServices.getLibraryCatalog().getResource(resourceId, RESOURCE_FIELDS)
        return IResourceInfoUtility.couldHaveExternalBaggage(resource)
    }

    /**
     * Returns true if downloads are supported for the resource associated with resourceId.
     */
    suspend fun isDownloadAllowed(resourceId: String): Boolean {
        // A null resource gives false. Otherwise the resource must be downloadable and, if it
        // could have external baggage, media caching must be enabled.
        var result = false
        val resource = LogosServices.getLibraryCatalog().getResource(resourceId, RESOURCE_FIELDS)
        if (resource != null) {
            val hasBaggage = IResourceInfoUtility.couldHaveExternalBaggage(resource)
            val isCachingAllowed = IResourceInfoUtility.isMediaCachingEnabled(resource)
            result =
                JavaResourceInfoUtility.isDownloadable(resource) && (!hasBaggage || isCachingAllowed)
        }
        return result
    }

    /**
     * Returns true if there is a download occurring for the given resource ID.
     */
    fun isDownloadInProgress(resourceId: String): Boolean {
        return downloadMap[resourceId]?.isPerformingDownloadAll() ?: false
    }

    /**
     * Returns true if a download is occurring, there is at least
     * one baggage item being removed, or a cancellation is occurring.
     */
    fun isPerformingOn(resourceId: String): Boolean {
        // A resource with no entry, or with status NONE, counts as idle.
        return downloadMap.containsKey(resourceId)
                && downloadMap[resourceId]?.status != ResourceAndBaggage.DownloadState.NONE
    }

    /**
     * Returns true if the resource is downloaded and is not embedded.
     */
    suspend fun isRemovable(resourceId: String): Boolean {
        val resource = LogosServices.getLibraryCatalog().getResource(resourceId, RESOURCE_FIELDS)
        return resource != null && resource.downloadState.isLocal &&
                !LogosServices.getLibraryCatalog().isEmbeddedResource(resource.resourceId)
    }

    /**
     * Returns true if removal is in progress for the given resource ID.
     */
    fun isRemovalInProgress(resourceId: String): Boolean {
        return downloadMap[resourceId]?.isPerformingRemoveAll() ?: false
    }

    /**
     * Returns true if the resource is not downloaded.
     */
    suspend fun isResourceRemote(resourceId: String): Boolean {
        val resource = LogosServices.getLibraryCatalog().getResource(resourceId, RESOURCE_FIELDS)
        return resource?.downloadState == DownloadState.REMOTE
    }

    /**
     * Returns true if the resource or any baggage is not downloaded.
     */
    suspend fun isResourceOrBaggageRemote(resourceId: String): Boolean {
        var result = false
        val resource = LogosServices.getLibraryCatalog().getResource(resourceId, RESOURCE_FIELDS)
        if (resource != null) {
            // The resource is remote, or else some baggage is still remote. In either case the
            // result stays true only if the resource is downloadable.
            result = resource.downloadState == DownloadState.REMOTE
            if (!result) {
                val baggageInfo = getBaggageInfo(resourceId)
                result = ResourceAndBaggage(baggageInfo).hasRemoteBaggage()
            }
            result = result && JavaResourceInfoUtility.isDownloadable(resource)
        }
        return result
    }

    /**
     * Returns true if the resource supports downloads and the resource has not been downloaded, or
     * any baggage for the resource has not been downloaded.
     */
    suspend fun isResourceRemoteAndDownloadable(resourceId: String): Boolean {
        // The cheaper permission check runs first, so baggage info is fetched only for resources
        // that may be downloaded.
        if (!isDownloadAllowed(resourceId)) return false
        return isResourceOrBaggageRemote(resourceId)
    }

    /**
     * Adds a listener for download progress and completion notifications.
     */
    fun registerProgressListener(listener: IDownloadListener) {
        // Duplicates are ignored, so a listener receives each notification once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)

            // The progress receiver, monitoring and baggage listener are hooked up only when the
            // first listener is added. They are released when the last one leaves.
            if (listeners.size == 1) {
                Log.d(TAG, "Register progress receiver.")

                downloadProgressManager.registerResourceProgressReceiver(
                    resourceDownloadProgressReceiver
                )
                downloadProgressManager.startMonitoring()

                baggageManager.addBaggageDownloadStateListener(baggageDownloadListener)
            }
        }
    }

    /**
     * Removes the local file for the baggage name given, or cancels its download if it is
     * downloading.  If all baggage of the resource is already remote, then the resource is
     * removed from the library.
     */
    suspend fun removeBaggageItem(resourceId: String, name: String) {
        // A removal outside any download still needs an entry, so that the later REMOTE state
        // change can be matched to REMOVING_BAGGAGE_ITEM.
        if (downloadMap[resourceId] == null) {
            val baggageList = getBaggageInfo(resourceId)
            downloadMap[resourceId] = ResourceAndBaggage(baggageList)
        }
        val resourceAndBaggage = downloadMap[resourceId] ?: return

        // When all baggage is already remote, the resource itself is removed from the library.
        if (resourceAndBaggage.isAllRemote()) {
            removeResource(resourceId)
        }

        val isDownloadingAll = resourceAndBaggage.isPerformingDownloadAll()
        if (!isDownloadingAll) {
            resourceAndBaggage.status = ResourceAndBaggage.DownloadState.REMOVING_BAGGAGE_ITEM
        }

        resourceAndBaggage.baggageList.firstOrNull { it.name == name }?.let {
            when (it.downloadState) {
                ResourceBaggageManager.FileDownloadState.DOWNLOADING -> {
                    Log.d(TAG, "Cancelling baggage: ${it.name}")
                    baggageManager.cancelDownload(it.name)
                }
                ResourceBaggageManager.FileDownloadState.LOCAL -> {
                    Log.d(TAG, "Removing baggage: ${it.name}")
                    baggageManager.undownloadBaggage(it.name)
                }
                else -> { if (!isDownloadingAll) downloadMap.remove(resourceId) }
            }
        }
    }

    /**
     * Removes a listener for download progress and completion notifications.
     */
    fun unregisterProgressListener(listener: IDownloadListener) {
        listeners.remove(listener)

        // This runs after every removal, including removal of a listener that was never
        // registered, and it tears down only when the list is empty.
        if (listeners.isEmpty()) {
            Log.d(TAG, "Unregister progress receiver.")

            downloadProgressManager.unregisterResourceProgressReceiver(
                resourceDownloadProgressReceiver
            )
            downloadProgressManager.stopMonitoring()

            baggageManager.removeBaggageDownloadStateListener(baggageDownloadListener)
        }
    }

    /**
     * Notifies the resource download listeners of completion.
     */
    internal suspend fun completeDownload(
        resourceId: String,
        isDownloadCancelledOrRemoved: Boolean = false
    ) {
        // The resource is uninstalled only when every baggage item is remote. A cancel that leaves
        // some local baggage keeps the resource.
        if (isDownloadCancelledOrRemoved) {
            val resourceAndBaggage = downloadMap[resourceId]
            if (resourceAndBaggage != null && resourceAndBaggage.isAllRemote()) {
               removeResource(resourceId)
            }
        }

        // The entry is removed before listeners are told, so isPerformingOn() and
        // isDownloadInProgress() already return false inside onDownloadComplete.
        downloadMap.remove(resourceId)

        Log.d(
            TAG,
            "Download ${if (isDownloadCancelledOrRemoved) "cancelled or removed: " else "completed: "} $resourceId"
        )
        // The listeners are iterated over a copy, so a listener may unregister itself during the
        // callback without breaking the iteration.
        listeners.toMutableList().forEach {
            it.onDownloadComplete(
                resourceId,
                isDownloadCancelledOrRemoved
            )
        }
    }

    /**
     * For the resource given by resourceId, this starts downloading remote items so that at most
     * 2 baggage items are downloading at once. If there are remote items to download, then the
     * status DOWNLOADING_ALL_BAGGAGE is set on the resource's ResourceAndBaggage object.
     */
    private fun downloadNextBaggage(resourceId: String) {
        val resourceAndBaggage = downloadMap[resourceId]
        if (resourceAndBaggage != null) {
            var downloadingCount = resourceAndBaggage.baggageDownloadingCount
            val toDownload = mutableListOf<ResourceBaggageInfo>()
            resourceAndBaggage.baggageList.forEach {
                if (it.downloadState == ResourceBaggageManager.FileDownloadState.REMOTE) {
                    // Counts baggage already downloading plus each remote item seen, so at most 2
                    // run at once. For example, with 1 item downloading and 3 remote, only the
                    // first remote item is started.
                    if (downloadingCount < 2) {
                        toDownload.add(it)
                    }
                    downloadingCount++
                }
            }
            // The status changes only when something is started. If nothing is remote, the
            // existing status is kept.
            if (toDownload.isNotEmpty()) {
                resourceAndBaggage.status = ResourceAndBaggage.DownloadState.DOWNLOADING_ALL_BAGGAGE
            }
            toDownload.forEach {
                Log.d(TAG, "Downloading ${it.name}")
                baggageManager.downloadBaggage(it.name, it.title)
            }
        }
    }

    /**
     * Records the resource file's own download progress (0..10000) and posts the overall progress.
     */
    private fun updateResourceDownloadProgress(resourceId: String, progress: Float) {
        val resourceAndBaggage = downloadMap[resourceId] ?: return
        resourceAndBaggage.resourceDownloadProgress = progress
        updateProgress(resourceId)
    }

    /**
     * Returns the baggage information for the resource ID.
     */
    internal suspend fun getBaggageInfo(resourceId: String): List<ResourceBaggageInfo> {
        return withContext(Dispatchers.IO) { return@withContext loadBaggageInfo(resourceId) }
    }

    /**
     * Removes the resource from the library, removes its download notification and resets its
     * download progress.
     */
    internal suspend fun removeResource(resourceId: String) {
        val resourceAndBaggage = downloadMap[resourceId]
        if (resourceAndBaggage != null) {
            Log.d(TAG, "Removing resource: $resourceId")
            ResourceSyncManager.getInstance().deleteForManuallyDownloadedResource(resourceId)

            val libraryCatalog = CommonLogosServices.getLibraryCatalog()
            libraryCatalog.tryUninstallResource(resourceId)

            LogosServices.getResourceDownloadNotificationManager(ApplicationUtility.getApplicationContext())
                .removeNotification(resourceId)

            // Progress is reset so that a later download of the same entry starts from zero.
            resourceAndBaggage.resourceDownloadProgress = 0.0f
            resourceAndBaggage.totalDownloadProgress = 0.0f
        }
    }

    /**
     * Starts downloading baggage if there is remote baggage available.  If no baggage exists, then
     * the resource download completes. If all baggage is local, then the download completes.
     */
    internal suspend fun startDownloadingAllBaggage(resourceId: String) {
        val resourceAndBaggage = downloadMap[resourceId]
        if (resourceAndBaggage != null) {
            downloadNextBaggage(resourceId)

            // all() on an empty baggage list is true, so a resource with no baggage completes
            // right after this call.
            if (resourceAndBaggage.isAllLocal()) {
                completeDownload(resourceId)
            }
        }
    }

    /**
     * Called on a background thread when a download file state changes.
     */
    internal suspend fun updateOnDownloadStateChange(
        resourceId: String,
        resourceAndBaggage: ResourceAndBaggage,
        downloadState: ResourceBaggageManager.FileDownloadState
    ) {
        if (downloadState == ResourceBaggageManager.FileDownloadState.LOCAL
            && resourceAndBaggage.isDownloadingAllBaggage()) {
            updateProgress(resourceId)

            // If all are local, finish the download. If only some are local,
            // keep downloading the baggage.
            val newResourceAndBaggage = downloadMap[resourceId]
            if (newResourceAndBaggage != null && newResourceAndBaggage.isAllLocal())
                completeDownload(resourceId)
            else
                downloadNextBaggage(resourceId)
        } else if (downloadState == ResourceBaggageManager.FileDownloadState.LOCAL
            && resourceAndBaggage.isPerformingDownloadBaggageItem()) {
            // This is a single-item download. The entry is dropped once every item is local. If
            // other items are not local but none are still downloading, the entry stays with
            // status NONE, so isPerformingOn() reports false.
            if (downloadMap[resourceId]?.isAllLocal() == true) {
                downloadMap.remove(resourceId)
            } else if (downloadMap[resourceId]?.isAnyBaggageDownloading() == false) {
                downloadMap[resourceId]?.status = ResourceAndBaggage.DownloadState.NONE
            }
        } else if (downloadState == ResourceBaggageManager.FileDownloadState.REMOTE
            && resourceAndBaggage.isPerformingRemoveAll()) {
            updateProgress(resourceId)

            val newResourceAndBaggage = downloadMap[resourceId]
            // A removal of everything finishes only when every baggage item is back to REMOTE. The
            // true flag lets completeDownload remove the resource itself.
            if (newResourceAndBaggage != null && newResourceAndBaggage.isAllRemote()) {
               completeDownload(resourceId, true)
            }
        } else if (downloadState == ResourceBaggageManager.FileDownloadState.REMOTE
            && resourceAndBaggage.isPerformingCancelAll()) {
            val newResourceAndBaggage = downloadMap[resourceId]
            // A cancel finishes once no item is still downloading, even if some items stayed
            // local.
            if (newResourceAndBaggage != null && !newResourceAndBaggage.isAnyBaggageDownloading()) {
                completeDownload(resourceId, true)
            }
        } else if (downloadState == ResourceBaggageManager.FileDownloadState.REMOTE
            && resourceAndBaggage.isPerformingRemoveBaggageItem()) {
            // The same pattern as the single-item download: drop the entry when all items are
            // remote, otherwise go idle once nothing is downloading.
            if (downloadMap[resourceId]?.isAllRemote() == true) {
                downloadMap.remove(resourceId)
            } else if (downloadMap[resourceId]?.isAnyBaggageDownloading() == false) {
                downloadMap[resourceId]?.status = ResourceAndBaggage.DownloadState.NONE
            }
        }
    }

    /**
     * Sets the value that reflects the overall progress of the download, and posts that update
     * to the listeners.
     */
    internal fun updateProgress(resourceId: String) {
        val resourceAndBaggage = downloadMap[resourceId] ?: return
        var baggageProgress = 0.0f
        
        // Baggage progress stays 0.0 if there is no baggage.
        val hasBaggage = resourceAndBaggage.baggageList.size + 1 > 1
        if (hasBaggage) {
            val numDownloaded = resourceAndBaggage.baggageList.count {
                it.downloadState == ResourceBaggageManager.FileDownloadState.LOCAL
            }
            Log.d(TAG, "[Baggage Files Downloaded: $numDownloaded / ${resourceAndBaggage.baggageList.size}]")
            // Each local item counts as one share out of (baggage count + 1). For example, 2 of 3
            // items local gives 2 / 4 = 0.5.
            baggageProgress = numDownloaded / (resourceAndBaggage.baggageList.size + 1.0f)
        } else {
            Log.d(TAG, "[Baggage Download None or Unknown]")
        }
        // The resource takes the one remaining share. For example, with 3 baggage items and
        // resourceDownloadProgress 1.0, this gives 1.0 / 4 = 0.25.
        val resourceProgress = resourceAndBaggage.resourceDownloadProgress / (resourceAndBaggage.baggageList.size + 1.0f)

        val progress = resourceProgress + baggageProgress * 10000.0f
        resourceAndBaggage.totalDownloadProgress = progress
        Log.d(TAG, "[Progress: $progress]")
        listeners.toMutableList().forEach {
            it.onProgressUpdate(resourceId, progress)
        }
    }

    /**
     * Represents a resource and its baggage download state.
     */
    class ResourceAndBaggage(val baggageList: List<ResourceBaggageInfo>) {
        enum class DownloadState {
            NONE,
            DOWNLOADING_RESOURCE,
            DOWNLOADING_ALL_BAGGAGE,
            DOWNLOADING_BAGGAGE_ITEM,
            CANCELLING_ALL_BAGGAGE_AND_RESOURCE,
            REMOVING_ALL_BAGGAGE_AND_RESOURCE,
            REMOVING_BAGGAGE_ITEM
        }

        var status = DownloadState.NONE // Current status of the download for a resource and baggage.
        var resourceDownloadProgress = 0.0f // The progress of the resource download.
        var totalDownloadProgress = 0.0f // The combined progress of the resource and its baggage.
        /**
         * Each size is widened to Long before summing, so a large total cannot overflow Int.
         */
        val totalBaggageByteCount: Long = baggageList.sumOf { it.fileByteCount.toLong() }

        /**
         * This is computed on every read from the current baggage states. It is not a stored
         * count.
         */
        val baggageDownloadingCount: Int
            get() = baggageList.count { it.downloadState == ResourceBaggageManager.FileDownloadState.DOWNLOADING }

        val baggageLocalByteCount
                get() = getBaggageByteCount(ResourceBaggageManager.FileDownloadState.LOCAL)

        val baggageLocalCount
                get() = baggageList.count { it.downloadState == ResourceBaggageManager.FileDownloadState.LOCAL }

        val baggageRemoteByteCount
                get() = getBaggageByteCount(ResourceBaggageManager.FileDownloadState.REMOTE)

        fun hasRemoteBaggage(): Boolean {
            return baggageList.find { it.downloadState == ResourceBaggageManager.FileDownloadState.REMOTE } != null
        }

        /**
         * This is true for an empty baggage list.
         */
        fun isAllLocal(): Boolean {
            return baggageList.all { it.downloadState == ResourceBaggageManager.FileDownloadState.LOCAL }
        }

        /**
         * This is also true for an empty list, so a resource without baggage counts as both
         * all-local and all-remote.
         */
        fun isAllRemote(): Boolean {
            return baggageList.all { it.downloadState == ResourceBaggageManager.FileDownloadState.REMOTE }
        }

        fun isAnyBaggageDownloading(): Boolean {
            return baggageList.any { it.downloadState == ResourceBaggageManager.FileDownloadState.DOWNLOADING }
        }

        fun isDownloadingAllBaggage(): Boolean {
            return status == DownloadState.DOWNLOADING_ALL_BAGGAGE
        }

        fun isDownloadingResource(): Boolean {
            return status == DownloadState.DOWNLOADING_RESOURCE
        }

        fun isPerformingCancelAll(): Boolean {
            return status == DownloadState.CANCELLING_ALL_BAGGAGE_AND_RESOURCE
        }

        fun isPerformingDownloadAll(): Boolean {
            // Covers both phases of a whole-resource download, but not a single-item download.
            return isDownloadingResource() || isDownloadingAllBaggage()
        }

        fun isPerformingDownloadBaggageItem(): Boolean {
            return status == DownloadState.DOWNLOADING_BAGGAGE_ITEM
        }

        fun isPerformingRemoveAll(): Boolean {
            return status == DownloadState.REMOVING_ALL_BAGGAGE_AND_RESOURCE
        }

        fun isPerformingRemoveBaggageItem(): Boolean {
            return status == DownloadState.REMOVING_BAGGAGE_ITEM
        }

        /**
         * Returns the number of bytes for the baggage that is in a certain download state.
         */
        private fun getBaggageByteCount(state: ResourceBaggageManager.FileDownloadState): Long {
            var downloadSize = 0L
            baggageList.forEach {
                if (it.downloadState == state) {
                    downloadSize += it.fileByteCount
                }
            }
            return downloadSize
        }
    }
}
