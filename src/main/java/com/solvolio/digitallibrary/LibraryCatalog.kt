package com.solvolio.digitallibrary

import android.util.Log
import com.google.common.collect.Lists
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.utility.UsedByNative
import java.time.Duration
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@UsedByNative
class LibraryCatalog(
    internal val dao: LibraryCatalogDao,
    @param:IODispatcher private val ioDispatcher: CoroutineDispatcher,
    private val syncManager: SyncManagerBase,
    jniLibrary: ILogosCoreJniLibrary,
    private val networkMonitor: INetworkConnectivityMonitor,
    broadcastReceiver: ILibraryCatalogBroadcastReceiver,
    private val mobileReaderApi: MobileReaderApi,
    private val dataTypeManager: IDataTypeManager,
    internal val licenseManager: ILicenseManager,
    private val authenticationAuthority: AuthenticationAuthority,
) : ILibraryCatalog {

    internal var largestUpdateRequested: LibraryUpdateKind? = null

    internal var lastLibraryUpdateSucceeded = false

    internal var refreshJob: Job? = null

    private var refreshRecentSortCallback: Runnable? = null

    private var resourceUpdater: ResourceUpdater? = null

    // Map of resourceIds to alternateResourceIds
    private val resourceIdToAlternateResourceId: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap())

    // Map of alternateResourceIds to resourceIds
    private val alternateResourceIdToResourceId: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap())

    // Any print resourceIds that need to be checked after CustomResourceMetadata completes syncing.
    internal val updateResourceIdsForPrintLibrary: MutableList<String> = ArrayList()

    private val coroutineScope = MainScope()

    private val downloadStateMutex = Mutex()

    /**
     * The one extra slot lets an emit return without suspending while a collector is still busy
     * with the previous value. Nothing is replayed, so values emitted with no collector are lost.
     */
    private val _resourceDownloadStateChanged = MutableSharedFlow<ResourceDownloadStateChangeData>(
        extraBufferCapacity = 1
    )
    override val resourceDownloadStateChanged: SharedFlow<ResourceDownloadStateChangeData> =
        _resourceDownloadStateChanged.asSharedFlow()

    private val syncStateChangedListener = StateChangedListener { newState: SyncManagerState ->
        if (newState == SyncManagerState.Idle || newState == SyncManagerState.Error) {
            // Only the presence of the CustomResourceMetadata client is checked, not its own
            // state. Any Idle or Error of the whole sync manager triggers the print check.
            for (syncClientState in syncManager.syncClientStates) {
                if (syncClientState.name == "CustomResourceMetadata") {
                    synchronized(updateResourceIdsForPrintLibrary) {
                        if (updateResourceIdsForPrintLibrary.isNotEmpty()) {
                            // Launched so the sync listener returns at once. The pending list is
                            // re-read inside the coroutine.
                            coroutineScope.launch {
                                updatePrintLibraryResourceIds()
                            }
                        }
                    }
                }
            }
        }
    }

    // Cancel a running update when the network drops; retry a failed update when it returns.
    private val onNetworkConnectionChanged =
        NetworkConnectivityMonitor.OnNetworkConnectivityChangedListener { wasConnected, isConnected, _, _ ->
            if (wasConnected && !isConnected) {
                // A cancelled update counts as failed, so the reconnect branch below retries it.
                if (cancelLibraryUpdate()) {
                    Log.i(TAG, "Network disconnected while updating")
                    lastLibraryUpdateSucceeded = false
                } else {
                    Log.i(TAG, "Network disconnected, lastSucceeded = $lastLibraryUpdateSucceeded")
                }
            } else if (isConnected && !wasConnected) {
                // Null means no update was ever requested, so a reconnect alone starts nothing.
                val kind = largestUpdateRequested
                if (kind != null && !lastLibraryUpdateSucceeded) {
                    Log.i(TAG, "Network reconnected and we need to update")
                    startUpdatingLibrary(kind)
                }
            }
        }

    private val updateListeners: MutableList<LibraryCatalogUpdateListener> = Lists.newArrayList()

    init {
        // The init block runs after every property above it, so the listener fields and maps
        // already exist when native code and the monitors first call back.
        jniLibrary.setLibraryCatalog(this)
        networkMonitor.addListener(onNetworkConnectionChanged)
        broadcastReceiver.onLastUseChanged = { resourceId, lastUseDate ->
            coroutineScope.launch {
                updateLastUseDate(resourceId, lastUseDate)
            }
        }
        coroutineScope.launch {
            // collectLatest drops the handling of an earlier sign-in when a newer one arrives.
            authenticationAuthority.onSignIn.collectLatest {
                startUpdatingLibrary()
            }
        }
        syncManager.addOnStateChangedListener(syncStateChangedListener)
    }

    /**
     * runBlocking holds the calling thread until the infos are loaded.
     */
    @Throws(InterruptedException::class)
    override fun getResourceIdsAndVersions(resourceIds: List<String>): Map<String, String> {
        // Pull the resource infos.
        val resourceInfos = runBlocking {
            getResourceInfosForResourceIds(
                resourceIds,
                ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.RESOURCE_FILE_URL)
            )
        }

        // Parse out the version from the resource file URL path
        val result = HashMap<String, String>()
        for (thisInfo in resourceInfos) {
            val resourceFileUri = thisInfo.resourceFileUri
            if (resourceFileUri != null) {
                // The version is the second-to-last segment of the path.
                val parts = resourceFileUri.path.split("/").toTypedArray()
                // A path like "/file" splits into ["", "file"], so the candidate segment is empty
                // and fails the date check below.
                if (parts.size >= 2) {
                    // The version is the second-to-last path segment with underscores turned into
                    // colons, so ".../a_b_c/file" yields "a:b:c" before it is parsed as ISO 8601.
                    val version = parts[parts.size - 2].replace("_", ":")

                    // Verify that it's a valid version. Some may not be, since we default
                    // versions to "www.solvolio.com" which means it doesn't need to update.
                    if (DateUtility.parseIso8601(version) != null) {
                        result[thisInfo.resourceId] = version
                    }
                }
            }
        }
        return result
    }

    override suspend fun trySetDownloadedResource(
        resourceId: String,
        downloadReason: DownloadReason,
        success: Boolean
    ): Boolean {
        // Ensure that nobody else is updating a download state while this update runs
        downloadStateMutex.withLock {
            val fields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
            val resource = getResource(resourceId, fields)
                ?: return false // Resource not found

            val newDownloadState = if (success) {
                // Success on a local resource means an existing copy is being replaced. Failure on
                // a local resource keeps the copy and offers the update again, while a remote one
                // goes back to REMOTE.
                if (resource.downloadState.isLocal()) DownloadState.DOWNLOADING_INSTALLING_UPDATE
                else DownloadState.DOWNLOADING_INSTALLING
            } else {
                // If download failed, mark the state appropriately
                if (resource.downloadState.isLocal()) DownloadState.NEW_VERSION_AVAILABLE else DownloadState.REMOTE
            }

            val setData = setDownloadState(resource, newDownloadState, downloadReason)
            // Listeners hear about the change only when the new state was actually stored.
            if (setData) {
                fireResourceInfoUpdated(resourceId)
            }
            return setData
        }
    }

    companion object {
        val TAG: String = LibraryCatalog::class.java.name
        const val DEFAULT_RECORD_RESOURCE_FILE_URL = "www.solvolio.com"

        /**
         * One hour is 3,600,000 ms.
         */
        private val REFRESH_LIBRARY_TIMEOUT = Duration.ofHours(1).toMillis()
    }
}
