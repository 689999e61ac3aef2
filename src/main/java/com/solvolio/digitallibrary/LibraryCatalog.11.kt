package com.solvolio.digitallibrary

import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.digitallibrary.custommetadata.CustomMetadataSyncItem
import com.solvolio.utility.UsedByNative
import java.util.concurrent.CompletableFuture
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@UsedByNative
class LibraryCatalog(
    private val dao: LibraryCatalogDao,
    private val ioDispatcher: CoroutineDispatcher,
    private val networkMonitor: INetworkConnectivityMonitor,
    private val coroutineScope: CoroutineScope,
) : ILibraryCatalog {

    companion object {
        /**
         * 10 minutes, which is 600000 ms.
         */
        private val REFRESH_LIBRARY_TIMEOUT = 10.minutes.inWholeMilliseconds
    }

    private var refreshRecentSortCallback: Runnable? = null
    private var resourceUpdater: ResourceUpdater? = null

    private var largestUpdateRequested: LibraryUpdateKind? = null
    private var lastLibraryUpdateSucceeded = false
    private var refreshJob: Job? = null

    @Throws(InterruptedException::class)
    override fun tryUninstallResourceBlocking(resourceId: String): Boolean {
        // runBlocking holds the calling thread until the uninstall finishes, so the main thread is
        // rejected.
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            tryUninstallResource(resourceId)
        }
    }

    override fun startUpdatingLibrary() {
        startUpdatingLibrary(LibraryUpdateKind.NORMAL, false)
    }

    override fun startUpdatingLibrary(kind: LibraryUpdateKind) {
        startUpdatingLibrary(kind, false)
    }

    override fun startUpdatingLibrary(kind: LibraryUpdateKind, cancelInProgress: Boolean) {
        coroutineScope.launch {
            // largestUpdateRequested only widens: it is set from null to any kind, or from LIGHT
            // to NORMAL, and is never lowered here.
            if (largestUpdateRequested == null ||
                (largestUpdateRequested == LibraryUpdateKind.LIGHT &&
                        kind == LibraryUpdateKind.NORMAL)
            ) {
                largestUpdateRequested = kind
            }

            // When offline, no update starts; the attempt counts as failed and a retry is left
            // pending for later.
            if (!networkMonitor.isConnected()) {
                lastLibraryUpdateSucceeded = false
                scheduleRefreshIfNecessary()
                return@launch
            }

            // Cancelling first lets the isUpdating check below fall through, so a fresh updater of
            // the requested kind replaces the old one.
            if (cancelInProgress) {
                cancelLibraryUpdate()
            }

            if (isUpdating()) {
                // Update already in progress. This might be a light update so if a normal update
                // was requested then ask our resource updater to execute a normal update after the
                // light update is complete.
                if (kind == LibraryUpdateKind.NORMAL &&
                    resourceUpdater?.updateKind == LibraryUpdateKind.LIGHT
                ) {
                    resourceUpdater?.executeUpdateWhenCompleted(kind)
                }
            } else {
                resourceUpdater = ResourceUpdater(kind)
                resourceUpdater?.update()
            }

            // Once a NORMAL update has been requested, the pending timer is dropped so the call
            // below starts a new full 10-minute wait.
            if (largestUpdateRequested == LibraryUpdateKind.NORMAL) {
                refreshJob?.cancel()
                refreshJob = null
            }

            scheduleRefreshIfNecessary()
        }
    }

    private fun scheduleRefreshIfNecessary() {

        // At most one timed refresh is pending at a time; repeated calls keep the existing one.
        if (refreshJob?.isActive == true) {
            return
        }

        refreshJob = coroutineScope.launch(ioDispatcher) {
            delay(REFRESH_LIBRARY_TIMEOUT)

            // Reset state and start update again
            refreshJob = null
            startUpdatingLibrary()
        }
    }

    fun updateCustomMetadataForItem(item: CustomMetadataSyncItem) {
        coroutineScope.launch {
            // The listener is notified only when the dao reports that the item changed.
            if (dao.updateCustomMetadataForItem(item)) {
                fireResourceInfoUpdated(item.id)
            }
        }
    }

    override fun deleteCustomMetadataItemWithId(resourceId: String) {
        coroutineScope.launch {
            if (dao.deleteCustomMetadataItemWithId(resourceId)) {
                fireResourceInfoUpdated(resourceId)
            }
        }
    }

    override suspend fun getAudioSourceResourceIds(targetId: String): List<String> {
        return dao.getAudioSourceResourceIds(targetId)
    }

    override fun getAudioSourceResourceIdsAsync(targetId: String) = coroutineScope.future {
        getAudioSourceResourceIds(targetId)
    }

    override fun getAudioSourceResourceIdsBlocking(targetId: String): List<String> {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.getAudioSourceResourceIds(targetId)
        }
    }

    override fun setRefreshRecentSortCallback(refreshRecentSortCallback: Runnable?) {
        this.refreshRecentSortCallback = refreshRecentSortCallback
    }

    override suspend fun getAssociatedMediaResourceInfos(
        associatedMediaName: String,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getAssociatedMediaResourceInfos(associatedMediaName, fields)
    }

    override suspend fun getAudioInfos(fields: ResourceFieldSet): List<IResourceInfo> {
        return dao.getAudioInfos(fields)
    }

    override fun getResourceCountAsync(): CompletableFuture<Int?> = coroutineScope.future {
        dao.getResourceCount()
    }
}
