/*
 * Keeps the local catalog of library resources, answering queries through dao and recording each
 * resource's download state, user tags, print-library flag and custom metadata. Most queries exist
 * three ways: a suspend function, a blocking wrapper built on runBlocking, and an async wrapper
 * that returns a CompletableFuture from the main-thread scope. Download-state changes are
 * read-then-write steps serialized by downloadStateMutex. Each successful state change is emitted
 * on resourceDownloadStateChanged, and record changes reach listeners through
 * fireResourceInfoUpdated, which also empties the two id-normalization caches. Whole-library
 * updates run in the inner ResourceUpdater; they start on sign-in, after a reconnect that follows
 * a failed update, and from an hourly timer.
 */
package com.solvolio.digitallibrary

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.google.common.base.Preconditions
import com.google.common.base.Stopwatch
import com.google.common.collect.ComparisonChain
import com.google.common.collect.ImmutableList
import com.google.common.collect.Iterables
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.android.network.NetworkConnectivityMonitor
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.core.utility.date.DateUtility
import com.solvolio.data.accounts.auth.AuthenticationAuthority
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.sync.client.StateChangedListener
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.sync.client.SyncManagerState
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ComputeShortTitleRequestDto
import com.solvolio.datatypes.IBibleReference
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.custommetadata.CustomMetadataManager
import com.solvolio.digitallibrary.custommetadata.CustomMetadataSyncItem
import com.solvolio.digitallibrary.web.LanguageSpecificString
import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.License
import com.solvolio.digitallibrary.web.MilestoneIndex
import com.solvolio.digitallibrary.web.ResourceFileInfo
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.digitallibrary.web.ResourceMetadataUtilities
import com.solvolio.digitallibrary.web.ResourceTitleMetadata
import com.solvolio.digitallibrary.web.ResourceTitlesResult
import com.solvolio.utility.UsedByNative
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URI
import java.time.Duration
import java.util.Collections
import java.util.Date
import java.util.EnumSet
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.io.use
import kotlin.time.Duration.Companion.minutes
/**
 * jniLibrary and broadcastReceiver are plain constructor parameters rather than properties: init
 * uses them to register the catalog, and no other member refers to them. Every other dependency is
 * kept for the object's lifetime.
 */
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

    /**
     * The broadest update kind asked for so far. Inside startUpdatingLibrary it only moves from
     * null to a kind, or from LIGHT to NORMAL, so a later LIGHT request does not lower it there.
     * The network listener reruns this kind after a reconnect.
     */
    internal var largestUpdateRequested: LibraryUpdateKind? = null

    /**
     * Written by ResourceUpdater.finishUpdating. It is cleared when an update is requested while
     * offline or is cancelled by a disconnect. The reconnect listener retries only while this is
     * false, and isRecognizedResourceId passes it to the DAO.
     */
    internal var lastLibraryUpdateSucceeded = false

    /**
     * The pending hourly refresh from scheduleRefreshIfNecessary, which replaces it only when the
     * held job is no longer active.
     */
    internal var refreshJob: Job? = null

    /**
     * Run after each setLastUse write; null means nothing is run.
     */
    private var refreshRecentSortCallback: Runnable? = null

    /**
     * The update in progress, or null when there is none. isUpdating, getUpdateProgress and
     * cancelLibraryUpdate read it, and finishUpdating clears it.
     */
    private var resourceUpdater: ResourceUpdater? = null

    // Map of resourceIds to alternateResourceIds
    private val resourceIdToAlternateResourceId: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap())

    // Map of alternateResourceIds to resourceIds
    private val alternateResourceIdToResourceId: MutableMap<String, String> =
        Collections.synchronizedMap(HashMap())

    // Any print resourceIds that need to be checked after CustomResourceMetadata completes syncing.
    internal val updateResourceIdsForPrintLibrary: MutableList<String> = ArrayList()

    /**
     * MainScope pairs Dispatchers.Main with a SupervisorJob. Every launch and future below
     * therefore starts on the main thread unless it switches context, and one failing child does
     * not cancel its siblings. Nothing in this class cancels the scope.
     */
    private val coroutineScope = MainScope()

    // Protects downloading state modification Db calls to maintain atomic behavior.
    private val downloadStateMutex = Mutex()

    /**
     * There is no replay and one extra buffer slot. With no subscribers, tryEmit succeeds and the
     * event is simply dropped. When a slow subscriber leaves the slot full, tryEmit returns false
     * and the event is lost. Emitters never suspend.
     */
    private val _resourceDownloadStateChanged = MutableSharedFlow<ResourceDownloadStateChangeData>(
        extraBufferCapacity = 1
    )
    /**
     * A read-only view, so only this class can emit.
     */
    override val resourceDownloadStateChanged: SharedFlow<ResourceDownloadStateChangeData> =
        _resourceDownloadStateChanged.asSharedFlow()

    /**
     * Reacts when the sync manager settles, whether idle or failed. If a sync client named
     * "CustomResourceMetadata" is present and print-library ids are pending, their metadata is
     * downloaded again in the main scope.
     */
    private val syncStateChangedListener = StateChangedListener { newState: SyncManagerState ->
        if (newState == SyncManagerState.Idle || newState == SyncManagerState.Error) {
            // There is one launch per matching client state. Because updatePrintLibraryResourceIds
            // drains the list under the same lock, a second launch finds it empty and downloads
            // nothing.
            for (syncClientState in syncManager.syncClientStates) {
                if (syncClientState.name == "CustomResourceMetadata") {
                    // Same lock as submitDefaultRecord and updatePrintLibraryResourceIds, so the
                    // emptiness check sees a consistent list.
                    synchronized(updateResourceIdsForPrintLibrary) {
                        if (updateResourceIdsForPrintLibrary.isNotEmpty()) {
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
                // cancelLibraryUpdate returns true only when an update was running. Marking that
                // update failed here is what lets the reconnect branch below retry it.
                if (cancelLibraryUpdate()) {
                    Log.i(TAG, "Network disconnected while updating")
                    lastLibraryUpdateSucceeded = false
                } else {
                    Log.i(TAG, "Network disconnected, lastSucceeded = $lastLibraryUpdateSucceeded")
                }
            } else if (isConnected && !wasConnected) {
                // Copied to a local so the null check smart-casts the mutable property.
                val kind = largestUpdateRequested
                if (kind != null && !lastLibraryUpdateSucceeded) {
                    Log.i(TAG, "Network reconnected and we need to update")
                    // Reruns the broadest kind requested, not necessarily the kind that failed.
                    // Example: LIGHT is requested, then NORMAL, and the update fails on a
                    // disconnect; on reconnect, NORMAL is started.
                    startUpdatingLibrary(kind)
                }
            }
        }

    /**
     * Guarded by synchronizing on the list itself, in add, remove and the listenersToUpdate
     * snapshot.
     */
    private val updateListeners: MutableList<LibraryCatalogUpdateListener> = Lists.newArrayList()

    // Snapshot of the listeners, so they can be notified outside the lock.
    private val listenersToUpdate: List<LibraryCatalogUpdateListener>
        get() = synchronized(updateListeners) { Lists.newArrayList(updateListeners) }
    /**
     * Holds the ResourceInfoUpdated and MetadataDownloadsComplete handler sets, which are kept
     * apart from updateListeners.
     */
    private val updateHandler = LibraryUpdateHandler()

    /**
     * Registers with the native library, the network monitor, the broadcast receiver, the sign-in
     * flow and the sync manager, in that order. Each sign-in emission starts a NORMAL update
     * through the no-argument startUpdatingLibrary.
     */
    init {
        jniLibrary.setLibraryCatalog(this)
        networkMonitor.addListener(onNetworkConnectionChanged)
        // Last-use dates from the broadcast receiver are written in the main scope. setLastUse
        // then runs refreshRecentSortCallback.
        broadcastReceiver.onLastUseChanged = { resourceId, lastUseDate ->
            coroutineScope.launch {
                setLastUse(resourceId, lastUseDate)
            }
        }
        // collectLatest cancels the block for an older sign-in when a new one arrives. The block
        // only launches the update and returns, so each sign-in still requests one update.
        coroutineScope.launch {
            authenticationAuthority.onSignIn.collectLatest {
                startUpdatingLibrary()
            }
        }
        syncManager.addOnStateChangedListener(syncStateChangedListener)
    }

    /**
     * Blocks the calling thread. Each id whose record has a file URI maps to that URI's
     * second-to-last path segment, with underscores turned into colons, kept only if it parses as
     * ISO-8601. For example, a segment ending in 12_30_00 is checked as 12:30:00. Ids without a
     * URI, or whose segment is not a valid timestamp, are absent from the map.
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
                // Needs only two split parts, unlike parseResourceVersion: the path "/v/f" splits
                // into "", "v" and "f", and yields "v".
                if (parts.size >= 2) {
                    // Underscores become colons before parsing, the same conversion
                    // parseResourceVersion applies.
                    val version = parts[parts.size - 2].replace("_", ":")

                    // Verify that it's a valid version. Some may not be, since we default
                    // versions to "www.solvolio.com" which means it doesn't need to update.
                    if (DateUtility.parseIso8601(version) != null) {
                        // A duplicate id in the input writes the same key again, so the map holds
                        // one version per id.
                        result[thisInfo.resourceId] = version
                    }
                }
            }
        }
        return result
    }

    /**
     * Moves a finished download to its installing state, or back where it came from on failure. A
     * local resource goes to DOWNLOADING_INSTALLING_UPDATE on success or NEW_VERSION_AVAILABLE on
     * failure; any other goes to DOWNLOADING_INSTALLING or REMOTE. Returns false when the record
     * is missing or the DAO did not change it; only a true result notifies listeners.
     */
    override suspend fun trySetDownloadedResource(
        resourceId: String,
        downloadReason: DownloadReason,
        success: Boolean
    ): Boolean {
        // Ensure that nobody else is updating a download state while this update runs
        downloadStateMutex.withLock {
            // Only the id and download state are read; setDownloadState requires RESOURCE_ID to be
            // present.
            val fields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
            val resource = getResource(resourceId, fields)
                ?: return false // Resource not found

            val newDownloadState = if (success) {
                if (resource.downloadState.isLocal()) DownloadState.DOWNLOADING_INSTALLING_UPDATE
                else DownloadState.DOWNLOADING_INSTALLING
            } else {
                // If download failed, mark the state appropriately
                if (resource.downloadState.isLocal()) DownloadState.NEW_VERSION_AVAILABLE else DownloadState.REMOTE
            }

            // Holding the mutex across the read above and this write keeps another state change
            // from landing between them.
            val setData = setDownloadState(resource, newDownloadState, downloadReason)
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
         * One hour in milliseconds: the delay before scheduleRefreshIfNecessary requests another
         * NORMAL update.
         */
        private val REFRESH_LIBRARY_TIMEOUT = Duration.ofHours(1).toMillis()

        /**
         * Passed as the limit to createResourceInfosFromRecords, so the queries here read every
         * row.
         */
        private const val defaultResourceQueryLimit = Integer.MAX_VALUE

        @JvmStatic
        @Volatile private var instance: LibraryCatalog? = null

        @JvmStatic
        private var INSTANCE: LibraryCatalog? = null

        /**
         * Consumes and closes the cursor, so callers must not use it afterwards. At most
         * min(cursor.count, limit) rows are read: with 5 rows and a limit of 3, three infos come
         * back. A null field set is read as NONE.
         */
        fun createResourceInfosFromRecords(
            cursor: Cursor, fields: ResourceFieldSet?, limit: Int): List<IResourceInfo> {
            val actualItemCount = cursor.count
            val itemsToRead = actualItemCount.coerceAtMost(limit)
            val resourceInfoList = ArrayList<IResourceInfo>(itemsToRead)
            // moveToNext runs before the size check, so once the limit is reached the cursor steps
            // one row further without reading it. The cursor is closed right after.
            while (cursor.moveToNext() && (resourceInfoList.size < itemsToRead)) {
                resourceInfoList += createResourceInfoFromRecord(cursor, fields ?: ResourceFieldSet.NONE)
            }
            cursor.close()
            return resourceInfoList
        }

        /**
         * Lower-cases the id and turns underscores and spaces into hyphens: "ABC_Def Ghi" becomes
         * "abc-def-ghi". Kotlin's lowercase() ignores the device locale, so the result does not
         * change with the language setting.
         */
        fun normalizeAlternateResourceId(resourceId: String): String {
            return resourceId.lowercase().replace('_', '-').replace(' ', '-')
        }

        // Calling this triggers initialization of the companion object.
        internal fun ensureObjectIsInitialized() {}

        /**
         * Returns the catalog held by the shared services object on every call; nothing is cached
         * here.
         */
        @UsedByNative
        @JvmStatic
        fun getInstance(): LibraryCatalog {
            // The one catalog is the one the Hilt graph builds (LibraryCatalog_Factory).
            return CommonLogosServices.getLibraryCatalog()
        }

        /**
         * Parses [resourceFileUri] and returns the resource version.
         * Note: For the bare host URI, an empty string is returned.
         * @throws IllegalArgumentException if the URI is not a resource file URI
         */
        @JvmStatic
        fun parseResourceVersion(resourceFileUri: URI): String {
            // The pattern needs a leading slash and at least three path segments, and group 1
            // captures the second-to-last one. "/r/V_1/file" gives "V_1", which is returned as
            // "V:1".
            val matcher = Pattern.compile("^/.+/(.+)/.+$").matcher(resourceFileUri.path)
            // A non-matching path is accepted only when the whole URI text equals the fixed host
            // string, and then yields an empty string. computeResourcesToUpdate treats that empty
            // string as having no version to compare.
            if (!matcher.matches()) {
                if (resourceFileUri.toString() != "www.catalog-host.example") {
                    throw IllegalArgumentException(resourceFileUri.toString())
                }
                return ""
            }

            // group(1) is not optional in the pattern, so after a successful match it holds text.
            val resourceVersion = matcher.group(1)!!
            return resourceVersion.replace('_', ':')
        }

        /**
         * Reads the cursor's current row for the given fields through
         * LibraryCatalogDatabaseHelper.
         */
        @JvmStatic
        fun createResourceInfoFromRecord(cursor: Cursor, fields: ResourceFieldSet): ResourceInfo {
            return LibraryCatalogDatabaseHelper.createResourceInfoFromRecord(cursor, fields)
        }
    }

    /**
     * Marks a resource as installing, or as installing an update when it is already local. Returns
     * the info read before the change, or null when the record is missing or the DAO refused the
     * change.
     */
    override suspend fun trySetInstallingResource(
        resourceId: String,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): IResourceInfo? {
        downloadStateMutex.withLock {
            // The requested fields are widened with the id and download state, which the state
            // choice and setDownloadState need.
            val info = getResource(
                resourceId,
                fieldsRequired.union(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
            ) ?: return null
            // A resource that is already local is being updated rather than freshly installed.
            val state = if (info.downloadState.isLocal()) {
                DownloadState.INSTALLING_UPDATE
            } else {
                DownloadState.INSTALLING
            }
            val updated = setDownloadState(info, state, downloadReason)
            if (updated) {
                fireResourceInfoUpdated(resourceId)
            }
            // The returned info is the one read before the write. This method does not refresh it,
            // so its downloadState still shows the earlier state.
            return if (updated) info else null
        }
    }

    /**
     * Marks the resource REMOTE under the mutex, then removes its files on the IO dispatcher after
     * the lock is released, and finally notifies listeners. A missing record returns false with no
     * side effects.
     */
    override suspend fun tryUninstallResource(resourceId: String): Boolean {
        var uninstalled = false
        downloadStateMutex.withLock {
            val info = getResource(resourceId, ResourceFieldSet.RESOURCE_ID) ?: return false
            uninstalled = setDownloadState(info, DownloadState.REMOTE, DownloadReason.USER)
        }
        // Files are removed only after the state change succeeded, so a refused change leaves
        // installed files where they are.
        if (uninstalled) {
            withContext(ioDispatcher) {
                ResourceManager.getInstance().uninstallResource(resourceId)
            }
        }
        if (uninstalled) {
            fireResourceInfoUpdated(resourceId)
        }
        return uninstalled
    }

    /**
     * Must run off the main thread, and blocks until done. Only ResourceManager upgrade versions 3
     * and 6 trigger work; any other value does nothing.
     */
    override fun migrateResourceManager() {
        ThreadUtility.verifyThreadIsInBackground()
        runBlocking {
            val upgradedVersion = ResourceManager.getInstance().upgradedVersion
            // Each local resource is checked or reinstalled from its version 3 location, and each
            // one that fails is set back to REMOTE.
            if (upgradedVersion == 3) {
                // Resources that can't be verified or reinstalled from version 3 are marked remote again.
                val fields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.RESOURCE_FILE_URL)
                // All rows are copied into a list and the cursor is closed before any state change
                // is written.
                val cursor: Cursor = getDownloadedResources(fields)
                val resources = ArrayList<ResourceInfo>(cursor.count)
                while (cursor.moveToNext()) {
                    resources.add(createResourceInfoFromRecord(cursor, fields))
                }
                cursor.close()
                for (info in resources) {
                    if (!ResourceManager.getInstance()
                            .checkOrReInstallLocalV3Resource(info.resourceId, info.resourceFileUri)
                    ) {
                        setDownloadState(info, DownloadState.REMOTE, DownloadReason.USER)
                    }
                }
            }
            // For version 6, the ids of every local or downloading resource are passed to
            // ResourceSyncManager as one set.
            if (upgradedVersion == 6) {
                val resourceIds = getResources(
                    DownloadState.getLocalOrDownloadingSet(),
                    false,
                    null,
                    null,
                    ResourceFieldSet.RESOURCE_ID
                ).map { it.resourceId }.toSet()
                ResourceSyncManager.getInstance().overrideV6SyncedResources(resourceIds)
            }
        }
    }

    // The ILibraryCatalog implementation wraps the asynchronous coroutine methods.
    @Throws(InterruptedException::class)
    override fun getResourceInfos(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo> =
        runBlocking { getResources(downloadStates, downloadableOnly, filter, resourceIdFilter, fields) }

    /**
     * Queries by download state, downloadable flag, text filter and optional id filter. Without an
     * id filter, rows keep the query's order. With one, results follow the filter's order and ids
     * with no record are dropped. Example: filter [B, A, C] with records for A and B returns [B,
     * A]; an id listed twice appears twice.
     */
    override suspend fun getResources(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        // The reordering below needs each info's id, so with an id filter RESOURCE_ID is added if
        // the caller left it out. Without a filter, the field set is used as given.
        val fieldsWithId = resourceIdFilter?.takeIf { !fields.hasField(ResourceField.RESOURCE_ID) }?.run {
            fields.union(ResourceField.RESOURCE_ID)
        } ?: fields

        val queryBuilder = LibraryCatalogSearchOperation.Builder()
            .setFilter(filter)
            .setFields(fieldsWithId)
            .setDownloadStates(downloadStates)
            .setResourceIdFilter(resourceIdFilter)
            .setDownloadableOnly(downloadableOnly)

        val records = getRecords(queryBuilder.build())
        val resourceInfos = createResourceInfosFromRecords(records, fieldsWithId, defaultResourceQueryLimit)

        // Return the infos in the order of resourceIdFilter, dropping ids without a match.
        return when {
            // An empty filter is treated like no filter, so the query order is kept.
            resourceIdFilter == null || resourceIdFilter.isEmpty() -> resourceInfos
            else -> {
                // If two rows share an id, the later one replaces the earlier in this map.
                val resourceInfosById: HashMap<String, IResourceInfo> =
                    Maps.newHashMapWithExpectedSize<String, IResourceInfo>(resourceInfos.size)
                for (info in resourceInfos) {
                    resourceInfosById[info.getResourceId()] = info
                }
                resourceIdFilter.mapNotNullTo(ArrayList(resourceInfosById.size)) { resourceInfosById[it] }
            }
        }
    }

    override suspend fun getResourceInfosForResourceIds(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getResourceInfosForResourceIds(resourceIds, fields)
    }

    /**
     * Like the other Async methods, the future runs its coroutine in the main-thread scope and
     * completes exceptionally if the call throws.
     */
    override fun getResourceInfosForResourceIdsAsync(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): CompletableFuture<List<IResourceInfo>> = coroutineScope.future {
        getResourceInfosForResourceIds(resourceIds, fields)
    }

    override suspend fun getResourceInfosForTag(
        userTag: String,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getResourceInfosForTag(userTag, fields)
    }

    /**
     * Local means the states in DownloadState.getLocalSet(); the downloading states are not
     * included.
     */
    override suspend fun getLocalResourceInfos(fields: ResourceFieldSet): List<IResourceInfo> =
        getResources(DownloadState.getLocalSet(), false, null, null, fields)

    override fun getLocalResourceInfosAsync(fields: ResourceFieldSet): CompletableFuture<List<IResourceInfo>> =
        coroutineScope.future { getLocalResourceInfos(fields) }

    override suspend fun getInfoForResourcesWithType(
        resourceType: CommonResourceType,
        fields: ResourceFieldSet,
        localOnly: Boolean
    ): List<IResourceInfo> =
        getInfoForResourcesWithTypes(listOf(resourceType), fields, localOnly)

    /**
     * Returns every resource of the given types, or only the local ones. EnumSet.copyOf throws
     * IllegalArgumentException for an empty list, so at least one type is required.
     */
    override suspend fun getInfoForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        fields: ResourceFieldSet,
        localOnly: Boolean
    ): List<IResourceInfo> {
        val queryBuilder = LibraryCatalogSearchOperation.Builder()
            .setTypes(EnumSet.copyOf(resourceTypes))
            .setFields(fields)

        val records = getRecords(queryBuilder.build())
        val resourceInfos = createResourceInfosFromRecords(records, fields, defaultResourceQueryLimit)

        // The local filter makes one isLocal DAO query per result.
        return when (localOnly) {
            true -> resourceInfos.filter { isLocal(it.getResourceId()) }
            else -> resourceInfos
        }
    }

    /**
     * Null ids are dropped from the result.
     */
    override suspend fun getResourceIdsForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        localOnly: Boolean
    ): List<String> =
        getInfoForResourcesWithTypes(resourceTypes, ResourceFieldSet.RESOURCE_ID, localOnly)
            .mapNotNull(IResourceInfo::getResourceId)

  override fun hasCourseWareAsync(): CompletableFuture<Boolean> {
    return coroutineScope.future { dao.hasCourseWare() }
  }

  /**
   * Selects DailyDevotional resources by the included data type name "dayofyear". The lectionary
   * methods below pass "ymd" the same way.
   */
  fun getDevotionalResourceInfosAsync(): CompletableFuture<List<ResourceInfo>> {
    return coroutineScope.future { getResourceInfos(CommonResourceType.DailyDevotional, "dayofyear") }
  }

  override suspend fun getLectionaryResourceInfos(): List<ResourceInfo> {
    return getResourceInfos(CommonResourceType.BibleLectionary, "ymd")
  }

  fun getLectionaryResourceInfosAsync(): CompletableFuture<List<ResourceInfo>> {
    return coroutineScope.future { getLectionaryResourceInfos() }
  }

  /**
   * Returns an open Cursor; the caller owns it and must close it.
   */
  suspend fun getRecords(operation: LibraryCatalogSearchOperation): Cursor {
    return dao.getRecords(operation)
  }

  /**
   * Fails the thread check when called on the main thread, then blocks the caller until the query
   * returns.
   */
  @Throws(InterruptedException::class)
  fun getRecordsBlocking(operation: LibraryCatalogSearchOperation): Cursor {
    ThreadUtility.verifyThreadIsInBackground()
    return runBlocking {
      getRecords(operation)
    }
  }

  /**
   * Each Blocking record-id lookup from here on checks that it is off the main thread, then calls
   * the DAO directly on the calling thread.
   */
  override fun getRecordIdsByUserTagBlocking(userTag: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByUserTagBlocking(userTag)
  }

  override fun getRecordIdsByRatingBlocking(rating: Double): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByRatingBlocking(rating)
  }

  /**
   * Runs the blocking DAO lookup on the IO dispatcher, so this can be called from any coroutine.
   */
  override suspend fun getRecordIdsBySeries(series: String): ImmutableList<Long> {
    return withContext(ioDispatcher) { dao.getRecordIdsBySeriesBlocking(series) }
  }

  override fun getRecordIdsBySeriesBlocking(series: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsBySeriesBlocking(series)
  }

  override fun getRecordIdsByTraitBlocking(trait: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsByTraitBlocking(trait)
  }

  override fun getRecordIdsMatchingQueryBlocking(query: String): ImmutableList<Long> {
    ThreadUtility.verifyThreadIsInBackground()
    return dao.getRecordIdsMatchingQueryBlocking(query)
  }

  /**
   * No query arguments are bound.
   */
  suspend fun getValueCounts(query: String): ImmutableList<ValueCount> {
    return dao.getValueCounts(query, emptyArray())
  }

  suspend fun getStringValues(query: String): List<String> {
    return dao.getStringValues(query)
  }

  override suspend fun getBibles(fields: ResourceFieldSet): Cursor {
    return dao.getBibles(fields)
  }

  /**
   * Blocks the calling thread. Reads every Bible with its reference supersets and license and
   * keeps those with a superset the reference intersects after conversion. Of those, only owned
   * Bibles are returned. Bibles with no supersets are excluded.
   */
  override fun getBiblesIntersectingBlocking(bibleReference: IBibleReference): List<IResourceInfo>
  {
    return runBlocking {
      val fields = ResourceFieldSet(
        ResourceField.RESOURCE_ID,
        ResourceField.REFERENCE_SUPERSETS,
        ResourceField.LICENSE
      )
      var resourceIds = mutableListOf<ResourceInfo>()
      getBibles(fields).use { cursor ->
        while (cursor.moveToNext()) {
          resourceIds.add(createResourceInfoFromRecord(cursor, fields))
        }
      }

      resourceIds = resourceIds.filter { resource ->
        val supersets = resource.getReferenceSupersets(dataTypeManager)
        if (supersets.isEmpty()) {
          false
        } else {
          supersets.any { superSet ->
            bibleReference.intersectsWithConversion(superSet)
          }
        }
      }.toMutableList()
      // The index is ignored; this keeps only resources whose license is License.OWNED.
      resourceIds = resourceIds.filterIndexed { _, resource -> License.fromInt(resource.license()) == License.OWNED}.toMutableList()
      resourceIds
    }
  }

  /**
   * True only if the resource exists and one of its reference supersets intersects the reference.
   * Here the superset is the receiver of intersectsWithConversion, the reverse of
   * getBiblesIntersectingBlocking.
   */
  override suspend fun doesResourceSupportReference(
    resourceId: String,
    reference: IDataTypeReference
  ): Boolean {
    val replicaResourceFields = ResourceFieldSet(ResourceField.REFERENCE_SUPERSETS)
    val resourceInfo = getResource(resourceId, replicaResourceFields)
    return if (resourceInfo != null) {
      val supersets = resourceInfo.getReferenceSupersets(dataTypeManager)
      if (supersets.isEmpty()) {
        false
      } else {
        supersets.any { superSet ->
          superSet.intersectsWithConversion(reference)
        }
      }
    } else {
       false
    }
  }

  /**
   * Only states in DownloadState.getLocalSet() match, and the caller must close the returned
   * cursor.
   */
  override suspend fun getDownloadedResources(fields: ResourceFieldSet): Cursor {
    val searchOperation = LibraryCatalogSearchOperation.Builder()
      .setDownloadStates(DownloadState.getLocalSet())
      .setFields(fields)
      .build()
    return getRecords(searchOperation)
  }

  override suspend fun getPreferredBibleCandidates(fields: ResourceFieldSet): Cursor {
    return dao.getPreferredBibleCandidates(fields)
  }

    /**
     * Get the candidates to be considered for preferred Bible.
     */
    override fun getPreferredBibleCandidatesAsync(
        fields: ResourceFieldSet
    ): CompletableFuture<Cursor> {
        return coroutineScope.future {
            getPreferredBibleCandidates(fields)
        }
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override fun getResourceInfo(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        // Blocks the calling thread with no main-thread check, unlike getResourceBlocking.
        return runBlocking {
            getResource(resourceId, fields)
        }
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override suspend fun getResource(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        // A null id returns null without a query, so the nullable-id wrappers need no check of
        // their own.
        if (resourceId == null) {
            return null
        }

        return dao.getResourceInfo(resourceId, fields)
    }

    /**
     * @return A short title for the specified resource.
     * @param resourceId The resource id
     */
    override suspend fun getShortTitle(resourceId: String?): String? {
        // A missing resource still produces a request, with both titles null, and the id is sent
        // without normalization. A failed call becomes null through getOrNull.
        val resourceInfo = getResource(resourceId, ResourceFieldSet.ALL_TITLES)
        val requestDto = ComputeShortTitleRequestDto(
            resourceId,
            resourceInfo?.bestTitle,
            resourceInfo?.bestAbbreviatedTitle
        )
        val response = mobileReaderApi.computeShortTitle(requestDto).getOrNull()

        return response?.shortTitle
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override fun getResourceAsync(
        resourceId: String?,
        fields: ResourceFieldSet
    ): CompletableFuture<IResourceInfo?> {
        return coroutineScope.future {
            getResource(resourceId, fields)
        }
    }

    /**
     * Adds the main-thread check in front of the same blocking lookup as getResourceInfo.
     */
    override fun getResourceBlocking(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        ThreadUtility.verifyThreadIsInBackground()
        return getResourceInfo(resourceId, fields)
    }

    override suspend fun getResourceInfos(
        recordIds: List<Long>,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getResourceInfos(recordIds, fields)
    }

    override fun getAnyDownloadingResourcesAsync(reason: DownloadReason): CompletableFuture<List<String>> {
        return coroutineScope.future {
            dao.getAnyDownloadingResources(reason)
        }
    }

    /**
     * Null whenever no update is running, even if an updater object is still held.
     */
    override fun getUpdateProgress(): LibraryCatalogUpdateProgress? {
        return if (isUpdating()) resourceUpdater?.progress else null
    }

    /**
     * True only while the updater's job is active. An updater whose job is unassigned or finished
     * counts as idle.
     */
    override fun isUpdating(): Boolean {
        return resourceUpdater?.isUpdating == true
    }

    /**
     * Resolves a resource id to its preferred alternate id. The result is cached per input id
     * until the next fireResourceInfoUpdated.
     */
    override suspend fun getAlternateResourceId(resourceId: String): String {
        resourceIdToAlternateResourceId[resourceId]?.let { return it }
        // The DAO's list must be mutable, since the normalized input is inserted at index 0 and
        // the list is sorted in place.
        val alternateResourceIds = dao.getAlternateResourceIds(resourceId)
        alternateResourceIds.add(0, normalizeAlternateResourceId(resourceId))
        // Sort order: ids without a dot first, then ids without a colon, then shorter ids.
        // Example: input "LLS:ABC_1" adds "lls:abc-1", and the DAO returns "abc.book" and "ab1".
        // "abc.book" sorts last for its dot, and "lls:abc-1" sorts after "ab1" for its colon, so
        // "ab1" is chosen.
        alternateResourceIds.sortWith { lhs, rhs ->
            ComparisonChain.start()
                // Sort lhs, rhs according to whether they have a '.' dot. If they both have or both don't
                // have a dot, no decision is made.
                .compareFalseFirst(lhs.indexOf('.') != -1, rhs.indexOf('.') != -1)
                // Next, sort according to whether lhs, rhs have a colon.
                .compareFalseFirst(lhs.indexOf(':') != -1, rhs.indexOf(':') != -1)
                // Next, sort by the number of characters in the string
                // (fewer characters before more characters).
                .compare(lhs.length, rhs.length)
                // Entries that still compare equal keep their order in the list.
                .result()
        }
        // The list cannot be empty, because the normalized input was just inserted.
        val result = alternateResourceIds[0]

        // Never return an alternate resource id that starts with LLS:.
        return if (result.lowercase().startsWith("lls:")) {
            // The prefix is matched ignoring case, but the rest keeps its case: "LLS:abc-1"
            // returns "abc-1".
            result.substring("lls:".length)
        } else {
            result
        }.also {
            // The stripped result is what gets cached.
            resourceIdToAlternateResourceId[resourceId] = it
        }
    }

    override fun getAlternateResourceIdAsync(resourceId: String): CompletableFuture<String> {
        return coroutineScope.future {
            getAlternateResourceId(resourceId)
        }
    }

    /**
     * Blocks the calling thread with no main-thread check.
     */
    override fun getAlternateResourceIdForUri(resourceId: String): String {
        return runBlocking {
            getAlternateResourceId(resourceId)
        }
    }

    /**
     * The check runs inside runBlocking, which is still the calling thread.
     */
    override fun getFirstResource(): String? = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstResource()
    }

    override fun getFirstBible(): String? = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstResourceOfType(CommonResourceType.Bible)
    }

    /**
     * True when any resource of the type exists in the catalog.
     */
    override suspend fun isResourceOfType(resourceType: CommonResourceType): Boolean {
        return dao.getFirstResourceOfType(resourceType) != null
    }

    override suspend fun getFirstResourceOfType(resourceType: CommonResourceType): String? {
        return dao.getFirstResourceOfType(resourceType)
    }

    override fun getFirstLocalResource(): String? = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstLocalResource()
    }

    override suspend fun getMostRecentlyUsedResource(resourceType: CommonResourceType): String? {
        return dao.getMostRecentlyUsedResource(resourceType)
    }

    /**
     * Returns the highest priority locally installed resource of the specified data type.
     * Blocks the calling background thread until the lookup completes.
     * @param dataTypeName The data type name.
     */
    override fun getHighestPriorityLocalResourceBlocking(dataTypeName: String) : String? = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getHighestPriorityLocalResource(dataTypeName)
    }

    /**
     * Returns the prioritized resources of the specified resource type and data type.
     * @param commonResourceType The type of resource to get prioritized, such as Bible.
     * @param dataTypeName The data type name.
     * @param limit The maximum number of resources to return.
     */
    override suspend fun getPrioritizedResources(
        commonResourceType : CommonResourceType,
        dataTypeName : String?,
        limit : Int
    ) : List<IResourceInfo> {
        return dao.getPrioritizedResources(commonResourceType, dataTypeName, limit)
    }

    override suspend fun getBiblePrioritizedResourcesOfType(
        fields : ResourceFieldSet,
        type : CommonResourceType,
        boostedLocale : Locale,
        limit : Int
    ) : List<IResourceInfo> {
        return dao.getBiblePrioritizedResourcesOfType(fields, type, boostedLocale, limit)
    }

    /**
     * Passes the pattern "bible%" to the DAO's like-type milestone lookup.
     */
    override suspend fun hasBibleMilestones(resourceId: String): Boolean {
        return dao.hasMilestonesLikeType(resourceId, "bible%")
    }

    override suspend fun getResourceMilestoneDataTypes(resourceId: String): List<String> {
        return dao.getMilestoneDataTypes(resourceId);
    }

    /**
     * Blocking counterpart of getResourceMilestoneDataTypes, restricted to background threads.
     */
    override fun getMilestoneDataTypes(resourceId: String): List<String> = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        getResourceMilestoneDataTypes(resourceId)
    }

    override suspend fun getMilestoneIndexes(resourceId: String): List<MilestoneIndex> {
        return dao.getMilestoneIndexes(resourceId)
    }

    override fun getMilestoneIndexesBlocking(resourceId: String): List<MilestoneIndex> = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        getMilestoneIndexes(resourceId)
    }

    /**
     * Blocks the calling thread with no main-thread check.
     */
    @Throws(InterruptedException::class)
    override fun isResourceLocal(resourceId: String): Boolean = runBlocking {
        isLocal(resourceId)
    }

    override suspend fun isLocal(resourceId: String): Boolean {
        return dao.isResourceLocal(resourceId)
    }

    override fun isLocalAsync(resourceId: String) : CompletableFuture<Boolean> {
        return coroutineScope.future {
            dao.isResourceLocal(resourceId)
        }
    }

    /**
     * Checks the ids one at a time in list order and returns the first local one. An empty list,
     * or one with no local id, gives null.
     */
    override fun firstLocalResourceAsync(resourceIds: List<String>): CompletableFuture<String?> {
        return coroutineScope.future {
            for (resourceId in resourceIds) {
                if (isLocal(resourceId)) {
                    return@future resourceId
                }
            }
            return@future null
        }
    }

    override suspend fun isEmbeddedResource(resourceId: String): Boolean {
        return dao.isEmbeddedResource(resourceId)
    }

    override fun isEmbeddedResourceBlocking(resourceId: String): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.isEmbeddedResource(resourceId)
        }
    }

    override fun getEmbeddedResourceIdsBlocking(): List<String> {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.getEmbeddedResourceIds()
        }
    }

    /**
     * Writes the embedded flag without notifying listeners.
     */
    override fun setEmbeddedResourceBlocking(resourceId: String, isEmbedded: Boolean) {
        ThreadUtility.verifyThreadIsInBackground()
        runBlocking {
            dao.setEmbeddedResource(resourceId, isEmbedded)
        }
    }

    /**
     * The DAO receives the raw id, the normalized id and lastLibraryUpdateSucceeded.
     */
    override suspend fun isRecognizedResourceId(resourceId: String): Boolean {
        val normalizedResourceId = normalizeResourceId(resourceId)
        return dao.isRecognizedResourceId(resourceId, normalizedResourceId, lastLibraryUpdateSucceeded)
    }

    @Throws(InterruptedException::class)
    override fun isRecognizedResourceIdBlocking(resourceId: String): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            isRecognizedResourceId(resourceId)
        }
    }

    /**
     * Only the normalized id is checked.
     */
    override suspend fun isOpenableResourceId(resourceId: String): Boolean {
        val normalizedResourceId = normalizeResourceId(resourceId)
        return dao.isOpenableResourceId(normalizedResourceId)
    }

    /**
     * Each id is normalized separately before the DAO call, which costs a lookup per id not
     * already cached.
     */
    override suspend fun getOpenableResourceIds(resourceIds: List<String>): List<String> {
        return dao.getOpenableResourceIds(resourceIds.map { normalizeResourceId(it) })
    }

    /**
     * Returns the given id unchanged when the resource is already usable. Otherwise it fetches the
     * resource from the library service and returns its normalized id, or null if the fetch
     * failed.
     */
    override suspend fun ensureResourceInLibrary(resourceId: String): String? {
        val resource = getResource(
            resourceId,
            ResourceFieldSet(
                ResourceField.DOWNLOAD_STATE,
                ResourceField.RESOURCE_FILE_URL,
                ResourceField.LICENSE,
            )
        )

        // Usable means a record exists, is owned, and is either local or has a file URL other than
        // the fixed string compared here.
        val alreadyInLibrary = resource != null &&
            (resource.downloadState.isLocal || "www.digital-library.example" != resource.resourceFileUrl) &&
            License.fromInt(resource.license()) == License.OWNED

        // An owned resource that is usable as is needs no update and keeps its given id.
        if (alreadyInLibrary) {
            return resourceId
        }

        if (!manuallyUpdateResourceAndLicense(resourceId)) {
            return null
        }

        // The fetch notified listeners and so emptied the normalization cache, so this lookup sees
        // the newly stored record.
        return normalizeResourceId(resourceId)
    }

    override fun ensureResourceInLibraryBlocking(resourceId: String): String? = runBlocking { ensureResourceInLibrary(resourceId) }

    /**
     * Returns false when offline, when licenses cannot be refreshed, or when the service has no
     * metadata for the id.
     */
    override suspend fun manuallyUpdateResourceAndLicense(unNormalizedResourceId: String): Boolean {

        // Check that we have good connectivity.
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
            return false

        // Pull the latest resource and license records from the library service.
        val service = LibraryService()
        // use closes the service when the block exits, including through the return inside it.
        service.use { service ->
            return withContext(ioDispatcher) {
                updateResourceAndLicense(service, unNormalizedResourceId)
            }
        }

    }

    private suspend fun updateResourceAndLicense(service: LibraryService, unNormalizedResourceId: String): Boolean {
        // Licenses are refreshed first, then the resource's record is fetched and stored.
        if (!licenseManager.updateLicensesData(true)) return false
        // Listeners are told about metadata.resourceId, the id the service returned, which can
        // differ from the un-normalized input.
        val metadata = service.getResourceMetadataForUnNormalizedResourceId(unNormalizedResourceId) ?: return false
        dao.submitRecords(listOf(metadata))
        fireResourceInfoUpdated(metadata.resourceId)
        return true
    }

    override fun manuallyUpdateResourceAndLicenseAsync(unNormalizedResourceId: String): CompletableFuture<Boolean>
    {
        return coroutineScope.future {
            manuallyUpdateResourceAndLicense(unNormalizedResourceId)
        }
    }

    /**
     * Creates a default, non-print record with a fixed file URI, and returns false when a record
     * for the id already exists.
     */
    override fun submitDefaultRecordBlocking(resourceId: String, title: LanguageSpecificString): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            submitDefaultRecord(resourceId, title, inPrintLibrary = false, URI.create("www.publisher.example"))
        }
    }

    /**
     * Queues the id for a metadata download after the next CustomResourceMetadata sync settles,
     * even when the record already exists and nothing is created.
     */
    private suspend fun submitDefaultRecord(
        resourceId: String,
        title: String,
        inPrintLibrary: Boolean
    ): Boolean {
        val titleLocalizedString = LanguageSpecificString().apply {
            value = title
        }
        synchronized(updateResourceIdsForPrintLibrary) {
            updateResourceIdsForPrintLibrary.add(resourceId)
        }
        return submitDefaultRecord(resourceId, titleLocalizedString, inPrintLibrary, null)
    }

    private suspend fun submitDefaultRecord(
        resourceId: String,
        title: LanguageSpecificString,
        inPrintLibrary: Boolean,
        resourceFileUrl: URI?
    ): Boolean {
        // The existence check reads no fields; any record with this id makes the method return
        // false without writing.
        if (getResource(resourceId, ResourceFieldSet.NONE) != null) {
            // resourceId already exists
            return false
        }

        val defaultRecord = ResourceMetadataUtilities.createDefault(resourceId, title, inPrintLibrary,
            resourceFileUrl)
        // No listeners are notified here; the callers that need it fire the update themselves.
        dao.submitRecords(listOf(defaultRecord))
        return true
    }

    /**
     * Maps an alternate id to the stored resource id and caches the answer by input. An unresolved
     * id maps to itself and is cached too, until fireResourceInfoUpdated clears the cache. An
     * empty id is returned without caching.
     */
    override suspend fun normalizeResourceId(resourceId: String): String {
        if (resourceId.isEmpty()) {
            return resourceId
        }

        alternateResourceIdToResourceId[resourceId]?.let { cachedResourceId ->
            return cachedResourceId
        }

        val normalizedResourceId = normalizeToActualResourceId(resourceId)
        alternateResourceIdToResourceId[resourceId] = normalizedResourceId
        return normalizedResourceId
    }

    override fun normalizeResourceIdAsync(resourceId: String?): CompletableFuture<String> {
        if (resourceId == null)
            // A null id gives an already-completed future holding null, and no coroutine is
            // started.
            return CompletableFuture.completedFuture(null as? String)

        return coroutineScope.future { normalizeResourceId(resourceId) }
    }

    @UsedByNative
    override fun normalizeResourceIdBlocking(resourceId: String) = runBlocking { normalizeResourceId(resourceId) }

    /**
     * Tries three forms in order: the id as stored, its normalized alternate form, then that form
     * with "lls:" in front. Example: "ABC_1" is looked up as is, then as alternate "abc-1", then
     * as "lls:abc-1". If none match, "ABC_1" is returned.
     */
    override suspend fun normalizeToActualResourceId(resourceId: String): String {
        if (resourceId.isEmpty()) {
            return resourceId // Assume that returning empty is valid.
        }

        // Check if it's valid.
        if (getResource(resourceId, ResourceFieldSet.NONE) != null) {
            return resourceId // Valid id was passed in.
        }

        // Try to normalize the id to the actual resource id.
        val normalizedId = normalizeAlternateResourceId(resourceId)
        var alternateId = dao.getResourceIdFromAlternateId(normalizedId)
        if (alternateId != null) {
            return alternateId // Successfully resolved id.
        } else {
            // Deal with LEXX0323 vs lls:LEXX0323
            if (!normalizedId.startsWith("lls:")) {
                // When the normalized id already begins with the prefix, no second lookup is made.
                alternateId = dao.getResourceIdFromAlternateId("lls:$normalizedId")
            }
            if (alternateId != null) {
                return alternateId // Successfully resolved id.
            }
        }

        // We couldn't normalize it so use the original resource id passed in.
        return resourceId
    }

    override fun normalizeToActualResourceIdBlocking(resourceId: String): String {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            normalizeToActualResourceId(resourceId)
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is notified twice.
     */
    override fun addLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener) {
        synchronized(this.updateListeners) {
            this.updateListeners.add(listener)
        }
    }

    /**
     * A null listener is ignored, and remove deletes only one occurrence.
     */
    override fun removeLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener?) {
        if (listener == null) return
        synchronized(this.updateListeners) {
            this.updateListeners.remove(listener)
        }
    }

    /**
     * Marks a batch of resources as downloading in one DAO call: local ones become
     * DOWNLOADING_UPDATE, the rest DOWNLOADING. Ids with no record are skipped. Returns the infos,
     * as read before the change, of the resources the DAO actually updated.
     */
    override fun trySetDownloadingResourcesAsync(resourceIds: List<String>, downloadReason: DownloadReason, fieldsRequired: ResourceFieldSet): CompletableFuture<List<IResourceInfo>> {
        return coroutineScope.future {
            downloadStateMutex.withLock {
                val fields = fieldsRequired.union(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
                val resourcesToMarkDownloading = getResourceInfosForResourceIds(resourceIds, fields)
                val downloadUpdates = resourcesToMarkDownloading.map { resource ->
                    val downloadState = if (resource.downloadState.isLocal())
                        DownloadState.DOWNLOADING_UPDATE
                    else
                        DownloadState.DOWNLOADING
                    DownloadStateUpdate(resource.recordId, resource.resourceId, downloadState)
                }

                // The DAO returns the ids it changed; the set removes any duplicates.
                val updatedResourceIds = dao.setDownloadStates(downloadUpdates, downloadReason).toSet()

                // This path bypasses setDownloadState, so it emits one flow event per updated id
                // itself, using the state chosen above.
                updatedResourceIds.forEach { resourceId ->
                    val downloadUpdate = downloadUpdates.first { it.resourceId == resourceId }
                    _resourceDownloadStateChanged.tryEmit(ResourceDownloadStateChangeData(resourceId, downloadUpdate.downloadState))
                }

                // One batched listener notification, sent only when something changed.
                updatedResourceIds.takeIf { it.isNotEmpty() }?.let {
                    fireResourceInfoUpdated(it.toList())
                }

                return@withLock resourcesToMarkDownloading.filter { updatedResourceIds.contains(it.resourceId) }
            }
        }
    }

    /**
     * Runs cancelDownloadingResources in the main-thread scope.
     */
    override fun cancelDownloadingResourcesAsync(resourceIds: List<String>, reason: DownloadReason): CompletableFuture<Unit> {
        return coroutineScope.future { cancelDownloadingResources(resourceIds, reason) }
    }

    override fun trySetDownloadedResourceAsync(resourceId: String, downloadReason: DownloadReason, success: Boolean): CompletableFuture<Boolean> {
        return coroutineScope.future { trySetDownloadedResource(resourceId, downloadReason, success) }
    }

    override fun trySetDownloadedResourceBlocking(resourceId: String, downloadReason: DownloadReason, success: Boolean): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            trySetDownloadedResource(resourceId, downloadReason, success)
        }
    }

    /**
     * A handler registry kept apart from updateListeners. Because these are HashSets, adding the
     * same handler twice keeps a single entry.
     */
    private class LibraryUpdateHandler {
        // *** WARNING -- this is not threadsafe ***
        // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        val libraryResourcesUpdatedListeners = HashSet<ResourceInfoUpdated>()
        val libraryMetadataDownloadsCompleteListener = HashSet<MetadataDownloadsComplete>()
    }

    /**
     * Calls each registered ResourceInfoUpdated handler with the id. Any exception other than
     * ConcurrentModificationException reaches the caller.
     */
    private fun reportResourceInfoUpdated(resourceId: String) {
        try {
            for (l in updateHandler.libraryResourcesUpdatedListeners)
                l.invoke(resourceId)
        } catch (ex: ConcurrentModificationException) {
            // *** WARNING -- this is not threadsafe ***
            // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        }
    }

    /**
     * Uses the same handler set as reportResourceInfoUpdated, so downloaded and updated events
     * reach the same handlers.
     */
    private fun reportResourceInfoDownloaded(resourceId: String) {
        try {
            for (l in updateHandler.libraryResourcesUpdatedListeners)
                l.invoke(resourceId)
        } catch (ex: ConcurrentModificationException) {
            // *** WARNING -- this is not threadsafe ***
            // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        }
    }

    /**
     * The add and remove handler methods change the sets directly, without a lock.
     */
    fun addResourceInfoUpdatedHandler(handler: ResourceInfoUpdated) {
        updateHandler.libraryResourcesUpdatedListeners.add(handler)
    }

    fun removeResourceInfoUpdatedHandler(handler: ResourceInfoUpdated) {
        updateHandler.libraryResourcesUpdatedListeners.remove(handler)
    }

    fun addMetadataDownloadsCompleteHandler(handler: MetadataDownloadsComplete) {
        updateHandler.libraryMetadataDownloadsCompleteListener.add(handler)
    }

    fun removeMetadataDownloadsCompleteHandler(handler: MetadataDownloadsComplete) {
        updateHandler.libraryMetadataDownloadsCompleteListener.remove(handler)
    }

    /**
     * Blocking counterpart of trySetInstallingResource, restricted to background threads.
     */
    override fun trySetInstallingResourceBlocking(resourceId: String, downloadReason: DownloadReason, fieldsRequired: ResourceFieldSet)
        : IResourceInfo? {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            trySetInstallingResource(resourceId, downloadReason, fieldsRequired)
        }
    }

    override fun trySetInstallingResourceAsync(resourceId: String, downloadReason: DownloadReason, fieldsRequired: ResourceFieldSet)
        : CompletableFuture<IResourceInfo?> {
        return coroutineScope.future {
            trySetInstallingResource(resourceId, downloadReason, fieldsRequired)
        }
    }

    /**
     * Records the end of an install. On success, newer metadata is stored and the resource becomes
     * LOCAL. On failure, it returns to NEW_VERSION_AVAILABLE if local, otherwise REMOTE. Returns
     * whether the state changed.
     */
    override fun trySetInstalledResourceBlocking(resourceId: String, installedMetadata: ResourceMetadata?,
                                                 installedResourceFileInfo: ResourceFileInfo?,
                                                 downloadReason: DownloadReason, success: Boolean) : Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        var updated = false
        runBlocking {
            // The mutex is locked and unlocked by hand, and the finally block releases it even
            // when a DAO call throws.
            downloadStateMutex.lock()
            try {
                val info = getResource(resourceId, ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.DOWNLOAD_STATE))
                if (info != null) {
                    if (success) {
                        if (installedMetadata != null) {
                            // Metadata is stored only when newer than the catalog's. A stored
                            // version 3 against an installed version 5 replaces it; equal versions
                            // leave the record alone.
                            if (info.version < installedMetadata.version) {
                                // A missing file URL is filled in on the caller's metadata object,
                                // which is changed in place. Embedded installs get a fixed URI;
                                // others get the file info's URL when one is present.
                                if (installedMetadata.resourceFileUrl == null) {
                                    if (downloadReason == DownloadReason.EMBEDDED)
                                        installedMetadata.resourceFileUrl = URI.create("www.vendor.example")
                                    else if (installedResourceFileInfo?.url != null)
                                        installedMetadata.resourceFileUrl = URI.create(installedResourceFileInfo.url)
                                }
                                dao.submitRecords(listOf(installedMetadata))
                            }
                        }
                        updated = setDownloadState(info, DownloadState.LOCAL, downloadReason)
                    } else if (info.downloadState.isLocal)
                        updated = setDownloadState(info, DownloadState.NEW_VERSION_AVAILABLE, downloadReason)
                    else
                        updated = setDownloadState(info, DownloadState.REMOTE, downloadReason)
                }
            }
            finally {
                downloadStateMutex.unlock()
            }
        }
        // A successful install that was not recorded as LOCAL, including one whose record is
        // missing, has its files marked for deletion.
        if (success && !updated)
            ResourceManager.getInstance().markResourceForDeletion(resourceId)
        // Listeners are notified after the mutex has been released.
        if (updated)
            fireResourceInfoUpdated(resourceId)
        return updated
    }

    @Throws(InterruptedException::class)
    override fun tryUninstallResourceBlocking(resourceId: String): Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            tryUninstallResource(resourceId)
        }
    }

    /**
     * The shorter overloads pass NORMAL and false.
     */
    override fun startUpdatingLibrary() {
        startUpdatingLibrary(LibraryUpdateKind.NORMAL, false)
    }

    override fun startUpdatingLibrary(kind: LibraryUpdateKind) {
        startUpdatingLibrary(kind, false)
    }

    /**
     * Each request runs as a launch in the main-thread scope, so these launches change
     * largestUpdateRequested, resourceUpdater and refreshJob on one thread.
     */
    override fun startUpdatingLibrary(kind: LibraryUpdateKind, cancelInProgress: Boolean) {
        coroutineScope.launch {
            // Example: LIGHT then NORMAL raises the stored kind to NORMAL, while NORMAL then LIGHT
            // leaves it at NORMAL.
            if (largestUpdateRequested == null ||
                (largestUpdateRequested == LibraryUpdateKind.LIGHT &&
                        kind == LibraryUpdateKind.NORMAL)
            ) {
                largestUpdateRequested = kind
            }

            // An offline request is marked failed so the reconnect listener retries it. A timer is
            // also armed in case no reconnect event arrives.
            if (!networkMonitor.isConnected()) {
                lastLibraryUpdateSucceeded = false
                scheduleRefreshIfNecessary()
                return@launch
            }

            // Cancelling fires UPDATE_CANCELLED and clears the updater, so the branch below starts
            // a fresh one.
            if (cancelInProgress) {
                cancelLibraryUpdate()
            }

            // A request that arrives during an update is not run now. Only NORMAL over a running
            // LIGHT update is queued; other combinations are dropped.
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
                // The new updater is handed, with this catalog, to updateLibrary.
                resourceUpdater = ResourceUpdater(kind)
                resourceUpdater?.let { updateLibrary(it, this@LibraryCatalog) }
            }

            // Once any NORMAL update has been requested, every request cancels the pending timer,
            // so the call below restarts the hour from now.
            if (largestUpdateRequested == LibraryUpdateKind.NORMAL) {
                refreshJob?.cancel()
                refreshJob = null
            }

            scheduleRefreshIfNecessary()
        }
    }

    /**
     * Starts a one-hour timer on the IO dispatcher unless one is already active; when it fires, a
     * NORMAL update is requested.
     */
    private fun scheduleRefreshIfNecessary() {

        if (refreshJob?.isActive == true) {
            return
        }

        refreshJob = coroutineScope.launch(ioDispatcher) {
            delay(REFRESH_LIBRARY_TIMEOUT)

            // Reset state and start update again
            refreshJob = null
            // refreshJob was cleared first, so the scheduleRefreshIfNecessary call inside this
            // request does not see this still-running job and can arm a new timer.
            startUpdatingLibrary()
        }
    }

    /**
     * Listeners are notified only when the DAO reports a change.
     */
    fun updateCustomMetadataForItem(item: CustomMetadataSyncItem) {
        coroutineScope.launch {
            if (dao.updateCustomMetadataForItem(item)) {
                fireResourceInfoUpdated(item.id)
            }
        }
    }

    /**
     * As with updateCustomMetadataForItem, listeners hear of it only when the DAO reports a
     * deletion.
     */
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

    /**
     * The future runs in the main-thread scope, like the other Async methods.
     */
    override fun getAudioSourceResourceIdsAsync(targetId: String) = coroutineScope.future {
        getAudioSourceResourceIds(targetId)
    }

    override fun getAudioSourceResourceIdsBlocking(targetId: String): List<String> {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            dao.getAudioSourceResourceIds(targetId)
        }
    }

    /**
     * Replaces any earlier callback; null removes it.
     */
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

    override fun getResourceCountAsync(): CompletableFuture<Int> = coroutineScope.future {
        dao.getResourceCount()
    }

    /**
     * The tag must be non-empty and free of ";", or Preconditions throws IllegalArgumentException.
     * When any resource is tagged, listeners hear about every id passed in, not only the changed
     * ones, and the tag is mirrored to CustomMetadataManager. Returns the DAO's count.
     */
    override suspend fun addUserTag(tag: String, toResourceIds: List<String>): Int {
        Preconditions.checkArgument(tag.isNotEmpty() && !tag.contains(";"), "Invalid User tag")
        val noOfTagged = dao.applyUserTag(tag, toResourceIds, true)
        if (noOfTagged > 0) {
            fireResourceInfoUpdated(toResourceIds)
            CustomMetadataManager.getInstance().applyUserTag(tag, toResourceIds, true)
        }
        return noOfTagged
    }

    override fun addUserTagAsync(tag: String, toResourceIds: List<String>): CompletableFuture<Int> {
        return coroutineScope.future {
            addUserTag(tag, toResourceIds)
        }
    }

    /**
     * Unlike addUserTag, the tag is not validated.
     */
    override suspend fun removeUserTag(tag: String, fromResourceIds: List<String>): Int {
        val noRemoved = dao.applyUserTag(tag, fromResourceIds, false)
        if (noRemoved > 0) {
            fireResourceInfoUpdated(fromResourceIds)
            CustomMetadataManager.getInstance().applyUserTag(tag, fromResourceIds, false)
        }
        return noRemoved
    }

    override fun removeUserTagAsync(tag: String, fromResourceIds: List<String>): CompletableFuture<Int> {
        return coroutineScope.future {
            removeUserTag(tag, fromResourceIds)
        }
    }

    /**
     * An unrecognized id gets a new default record flagged for the print library, which also
     * queues it for a metadata download after the next CustomResourceMetadata sync. A recognized
     * id only has its flag set. Listeners and CustomMetadataManager hear of it only on success. An
     * empty id throws IllegalArgumentException.
     */
    override suspend fun addToPrintLibrary(isbn: String?, resourceId: String, title: String): Boolean {
        Preconditions.checkArgument(resourceId.isNotEmpty(), "Invalid ResourceId")
        val result = if(!isRecognizedResourceId(resourceId)) {
            Log.d(TAG, "Add $resourceId to Library Catalog for print library")
            submitDefaultRecord(resourceId, title, inPrintLibrary = true).also {
                if (it) {
                    fireResourceInfoUpdated(resourceId)
                    CustomMetadataManager.getInstance().addToPrintLibrary(isbn, resourceId)
                }
            }
        } else {
            // update the already existing resource to be included in print library
            Log.d(TAG, "Update $resourceId to be included in print library")
            dao.setInPrintLibrary(resourceId, true).also {
                if (it) {
                    fireResourceInfoUpdated(resourceId)
                    CustomMetadataManager.getInstance().addToPrintLibrary(isbn, resourceId)
                }
            }
        }
        return result
    }

    override fun addToPrintLibraryAsync(
        isbn: String?,
        resourceId: String,
        title: String
    ): CompletableFuture<Boolean> {
        return coroutineScope.future {
            addToPrintLibrary(isbn, resourceId, title)
        }
    }

    /**
     * Runs as a launch in the main-thread scope, so the caller gets no result and is not told when
     * it finishes.
     */
    override fun removeFromPrintLibrary(resourceId: String) {
        coroutineScope.launch {
            // an unlicensed resource is deleted from the library catalog, a licensed one is only unflagged
            val result = if(!isLicensed(resourceId)) {
                Log.d(TAG, "Remove $resourceId from Library Catalog - no longer in print library")
                dao.deleteRecords(listOf(resourceId))
            } else {
                Log.d(TAG, "Set $resourceId no longer in print library")
                dao.setInPrintLibrary(resourceId, false)
            }
            if(result) {
                fireResourceInfoUpdated(resourceId)
                CustomMetadataManager.getInstance().removeFromPrintLibrary(resourceId)
            }
        }
    }

    override suspend fun getPrintLibraryResourceIds(): List<String> {
        return dao.getPrintLibraryResourceIds()
    }

    override suspend fun getAllResourceIds(): List<String> {
        return dao.getAllResourceIds()
    }

    /**
     * Owned means the DAO's license value equals License.OWNED.value.
     */
    override suspend fun isLicensed(resourceId: String): Boolean {
        return dao.getLicensed(resourceId) == License.OWNED.value
    }

    override suspend fun getLicensed(resourceIds: List<String>): Map<String, Int> {
        return dao.getLicensed(resourceIds)
    }

    override suspend fun isResourceInPrintLibrary(resourceId: String): Boolean {
        return dao.getInPrintLibrary(resourceId)
    }

    override fun isResourceInPrintLibraryAsync(resourceId: String): CompletableFuture<Boolean> {
        return coroutineScope.future {
            isResourceInPrintLibrary(resourceId)
        }
    }

    /**
     * Launched without waiting, so the caller is not told when it finishes.
     */
    override fun optimizeDatabase() {
        coroutineScope.launch {
            dao.optimizeDatabase()
        }
    }

    private suspend fun getResourceInfos(
        typeId: CommonResourceType, includedDataTypeName: String): List<ResourceInfo> {
        return dao.getResourceInfos(typeId, includedDataTypeName)
    }

    /**
     * Listeners hear of every requested id, whether or not the service returned metadata for it.
     */
    internal suspend fun updateMetadata(
            resourceIdsToDownload: List<String>, metadataToStore: List<ResourceMetadata>) {
        dao.submitRecords(metadataToStore)
        fireResourceInfoUpdated(resourceIdsToDownload)
    }

    private suspend fun updatePrintLibraryResourceIds() {
        // The pending print ids are taken under the lock, and their metadata is downloaded again.
        val resourceIds = synchronized(updateResourceIdsForPrintLibrary) {
            updateResourceIdsForPrintLibrary.toList().also { updateResourceIdsForPrintLibrary.clear() }
        }
        // Ids queued while this download runs stay in the list until the sync manager next reaches
        // idle or error.
        if (resourceIds.isNotEmpty()) downloadMetadata(resourceIds)
    }

    /**
     * Returns true only if an update was running. The updater is cancelled, which fires
     * UPDATE_CANCELLED, and the reference is dropped.
     */
    internal fun cancelLibraryUpdate(): Boolean {
        if (isUpdating()) {
            resourceUpdater?.cancel()
            resourceUpdater = null
            return true
        } else {
            return false
        }
    }

    /**
     * Writes one state change and, on success, emits it on resourceDownloadStateChanged. It takes
     * no lock and notifies no listeners; most callers here hold downloadStateMutex and fire the
     * listener update themselves.
     */
    private suspend fun setDownloadState(
            info: IResourceInfo,
            downloadState: DownloadState,
            downloadReason: DownloadReason?): Boolean {
        // Throws IllegalArgumentException if the info was read without RESOURCE_ID.
        if (!info.fields().hasField(ResourceField.RESOURCE_ID)) {
            throw IllegalArgumentException("info must contain resourceId")
        }

        val success = dao.setDownloadState(info.recordId, info.resourceId, downloadState, downloadReason)
        if (success) {
            _resourceDownloadStateChanged.tryEmit(
                ResourceDownloadStateChangeData(info.resourceId, downloadState))
        }
        return success
    }

    internal suspend fun setLastUse(resourceId: String, dateTime: Date) {
        dao.setLastUse(resourceId, dateTime)
        // The callback runs on the coroutine's thread, after the write.
        refreshRecentSortCallback?.run()
    }

    /**
     * Listeners are called on a snapshot, outside the list's lock, so a listener can add or remove
     * listeners during its callback.
     */
    internal fun fireLibraryCatalogUpdated(
            updateState: LibraryCatalogUpdateState, updateProgress: LibraryCatalogUpdateProgress) {
        for (listener in listenersToUpdate) {
            listener.onLibraryCatalogUpdated(updateState, updateProgress)
        }
    }

    private fun fireResourceInfoUpdated(resourceId: String) {
        fireResourceInfoUpdated(Lists.newArrayList(resourceId))
    }

    /**
     * Both id caches are emptied before listeners run, so a listener that normalizes ids sees the
     * new records.
     */
    private fun fireResourceInfoUpdated(resourceIds: List<String>) {
        // if alternateResourceIds has been changed, then we can't use this cache.
        resourceIdToAlternateResourceId.clear()
        alternateResourceIdToResourceId.clear()

        for (listener in listenersToUpdate) {
            listener.onResourceInfoUpdated(resourceIds)
        }
    }

    /**
     * Unlike fireResourceInfoUpdated, this leaves the id caches untouched.
     */
    internal fun fireResourceRemoved(resourceIds: List<String>) {
        for (listener in listenersToUpdate) {
            listener.onResourceRemoved(resourceIds)
        }
    }

    /**
     * Downloads resource metadata on the IO dispatcher.
     */
    internal suspend fun downloadMetadata(resourceIdsToDownload: List<String>) {
        // The service is closed when the block ends, including through the early return on empty
        // metadata.
        LibraryService().use { service ->
            val metadataToStore = withContext(ioDispatcher) {
                fetchMetadataSet(service, resourceIdsToDownload)
            }

            // A null or empty result stores nothing and notifies no one.
            if (metadataToStore == null || metadataToStore.isEmpty()) {
                Log.w(TAG, "Couldn't download metadata: $resourceIdsToDownload")
                return
            } else {
                updateMetadata(resourceIdsToDownload, metadataToStore)
            }
        }
    }

    /**
     * Performs one catalog update against the server's title list. update runs
     * computeResourcesMetadataToProcess, deleteMetadata, submitMetadataStubs and
     * computeResourcesToUpdate in that order, and each step relies on fields filled by the steps
     * before it. progress reports processedResourceCount out of resourcesToProcessCount.
     */
    inner class ResourceUpdater(val updateKind: LibraryUpdateKind) {
        /** Title metadata stubs for resources that need to be added to the database, but are not in the database */
        var resourcesMetadataStubsToAdd: List<ResourceTitleMetadata>? = null
        /** Title metadata stubs for resources that have already been added to the database, but need to be updated */
        var resourcesMetadataStubsToUpdate: List<ResourceTitleMetadata>? = null
        /** resources which are in the client database, but not on the server */
        var resourcesToDelete: MutableMap<String, IResourceInfo>? = null
        /** The approximate number of resources that need to be processed in the update */
        var resourcesToProcessCount : Int = 0
        /**
         * Advanced by deleteMetadata and downloadMetadata, and reset to zero when the work lists
         * are computed.
         */
        private var processedResourceCount : Int = 0

        /**
         * Null makes downloadMetadata return true at once.
         */
        var resourcesMetadataToDownload: List<String>? = null
        /**
         * isUpdating reads this job, so the updater counts as idle until an active job is
         * assigned.
         */
        var job: Job? = null
        /**
         * Set by executeUpdateWhenCompleted; finishUpdating starts this kind once the current
         * update ends.
         */
        private var updateKindToExecuteWhenCompleted: LibraryUpdateKind? = null
        /**
         * Measures from the updater's construction to finishUpdating.
         */
        private val swTotal = Stopwatch.createStarted()

        val isUpdating: Boolean
            get() = job?.isActive ?: false

        val progress: LibraryCatalogUpdateProgress
            get() = LibraryCatalogUpdateProgress(processedResourceCount, resourcesToProcessCount)

        /**
         * Ids per library-service request: 250 ids are fetched as 100, 100 and 50.
         */
        private val metadataChunkSize = 100

        /**
         * success comes only from deleteMetadata, so an exception before that call leaves it
         * false. finishUpdating runs either way, and the exception still propagates.
         */
        suspend fun update() {
            coroutineScope {
                var success = false
                try {
                    computeResourcesMetadataToProcess(getResourcesMetadata())
                    success = deleteMetadata()
                    submitMetadataStubs()
                    computeResourcesToUpdate()
                } finally {
                    finishUpdating(success)
                }
            }
        }

        fun cancel() {
            // Listeners are told about cancellation first. Cancelling the job then unwinds
            // updateLibrary, which reports no final state of its own.
            fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_CANCELLED, progress)
            job?.cancel()
        }

        /**
         * Clearing resourceUpdater first makes isUpdating false, so the queued
         * startUpdatingLibrary creates a new updater instead of queueing again.
         */
        fun finishUpdating(updateSuccess: Boolean) {
            resourceUpdater = null
            lastLibraryUpdateSucceeded = updateSuccess
            val finalState =
                if (updateSuccess) LibraryCatalogUpdateState.UPDATE_SUCCEEDED
                else LibraryCatalogUpdateState.UPDATE_FAILED
            fireLibraryCatalogUpdated(finalState, progress)
            // If another update had been requested, start it now
            updateKindToExecuteWhenCompleted?.let { startUpdatingLibrary(it) }
            Log.i(TAG, "Update task completed in ${swTotal.elapsed(TimeUnit.MILLISECONDS)}ms")
        }

        fun executeUpdateWhenCompleted(kind: LibraryUpdateKind) {
            updateKindToExecuteWhenCompleted = kind
        }

        /**
         * For each installed resource, compares the version in its catalog file URL with the
         * installed version, and marks it NEW_VERSION_AVAILABLE when the catalog's is greater.
         */
        suspend fun computeResourcesToUpdate() {
            // Read on the IO dispatcher.
            val installedResourceVersions = withContext(ioDispatcher) { ResourceManager.getInstance().installedResourceVersions }
            for (entry in installedResourceVersions) {
                val resourceId = entry.key
                val installedVersion = entry.value
                // The mutex is taken per resource, so other download-state changes can run between
                // resources.
                downloadStateMutex.withLock {
                    val resourceInfo = getResource(
                        resourceId,
                        ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.RESOURCE_FILE_URL)
                    )
                    if (resourceInfo != null) {
                        // parseResourceVersion throws for a file URI it cannot read, and that
                        // exception ends the update.
                        val resourceVersion = parseResourceVersion(resourceInfo.resourceFileUri)
                        // Versions are compared as strings, lexicographically. An empty catalog
                        // version is skipped, and a null installed version throws
                        // NullPointerException.
                        if (resourceVersion.isNotEmpty() &&
                                resourceVersion > installedVersion!!) {
                            setDownloadState(
                                    resourceInfo,
                                    DownloadState.NEW_VERSION_AVAILABLE,
                                    DownloadReason.USER
                            )
                        }
                    }
                }
            }
        }

        /**
         * The title list is fetched on the IO dispatcher.
         */
        suspend fun getResourcesMetadata(): ResourceTitlesResult? = withContext(ioDispatcher) {
            fetchResourceTitles()
        }

        /**
         * Splits the server's title list against the catalog. Titles with no record are to be
         * added, changed ones updated, and records the server did not list stay in
         * resourcesToDelete. Returns the count left there, which update ignores.
         */
        suspend fun computeResourcesMetadataToProcess(
                resourcesMetadata: ResourceTitlesResult?
        ): Int = withContext(ioDispatcher) {
            val sw = Stopwatch.createStarted()
            Log.i(TAG, "Starting computing resources to update")

            // A failed fetch (null) throws IllegalStateException and ends the update as failed.
            val resourcesMetadataToProcess = checkNotNull(resourcesMetadata).resourceTitles.orEmpty()
            val totalResourcesToProcess = resourcesMetadataToProcess.size
            Log.i(TAG, "Library holds information for $totalResourcesToProcess resources, " +
                    "loaded in ${sw.elapsed(TimeUnit.MILLISECONDS)}ms")

            // An empty server list computes nothing. If resourcesToDelete is still null,
            // deleteMetadata then deletes nothing, so an empty response does not clear the
            // catalog.
            if (totalResourcesToProcess > 0) {
                // Loaded only once per updater.
                if (resourcesToDelete == null) {
                    resourcesToDelete = dao.getAllResourcesMetadata(ResourceFieldSet(
                            EnumSet.of(
                                    ResourceField.RESOURCE_ID,
                                    ResourceField.VERSION,
                                    ResourceField.RESOURCE_FILE_URL,
                                    ResourceField.LICENSE,
                                    ResourceField.IN_PRINT_LIBRARY
                            )
                    )).toMutableMap()
                }

                processedResourceCount = 0
                // Example: the server lists A, B and C, and the catalog holds B and D, so the
                // total is 3 + 2 = 5.
                resourcesToProcessCount = totalResourcesToProcess + resourcesToDelete!!.size

                val resourcesMetadataStubsToAdd = mutableListOf<ResourceTitleMetadata>()
                this@ResourceUpdater.resourcesMetadataStubsToAdd = resourcesMetadataStubsToAdd
                val resourcesMetadataStubsToUpdate = mutableListOf<ResourceTitleMetadata>()
                this@ResourceUpdater.resourcesMetadataStubsToUpdate = resourcesMetadataStubsToUpdate
                for (resourceMetadata: ResourceTitleMetadata in resourcesMetadataToProcess) {
                    // Removing each listed id leaves only catalog-only ids. In the example, A and
                    // C become stubs to add, B is compared, and D stays to be deleted.
                    val resourceInfo = resourcesToDelete!!.remove(resourceMetadata.resourceId)
                    when {
                        resourceInfo == null -> resourcesMetadataStubsToAdd.add(resourceMetadata)
                        // Already current, nothing to submit
                        resourceInfo.isUpToDateWith(resourceMetadata) -> {}
                        else -> resourcesMetadataStubsToUpdate.add(resourceMetadata)
                    }
                }
            }
            Log.i(TAG, "Finished computing resources to update in ${sw.elapsed(TimeUnit.MILLISECONDS)}ms")
            resourcesToDelete?.size ?: 0
        }

        private fun IResourceInfo.isUpToDateWith(
                metadata: ResourceTitleMetadata
        ): Boolean {
            // All four fields must match; any difference resubmits the stub.
            return (version == metadata.version &&
                    resourceVersion == metadata.resourceVersion &&
                    license() == metadata.license &&
                    isInPrintLibrary == metadata.inPrintLibrary)
        }

        /**
         * Deletes catalog-only records in batches of 1000, so 2500 ids run as 1000, 1000 and 500.
         * Returns false if any batch reported no deleted rows, but later batches still run. A null
         * map means there is nothing to delete and counts as success.
         */
        suspend fun deleteMetadata(): Boolean {
            val resourcesToDelete = resourcesToDelete ?: return true

            var result = true
            for (resourceIdsToDelete in Iterables.partition(resourcesToDelete.keys.toList(), 1000)) {
                withContext(ioDispatcher) {
                    val deletedRows = dao.deleteRecords(resourceIdsToDelete)
                    if (!deletedRows) {
                        result = false
                    }

                    for (resourceId in resourceIdsToDelete) {
                        // Ids leave the map whether or not their batch succeeded.
                        resourcesToDelete.remove(resourceId)
                    }
                }
                // Progress is reported after every batch.
                processedResourceCount += resourceIdsToDelete.size
                fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_PROGRESSING, progress)
            }
            return result
        }

        /**
         * Additions and updates go to the DAO in one call, even when both lists are empty.
         * Listeners are always notified, which also empties the id caches.
         */
        suspend fun submitMetadataStubs() {
            val resourcesMetadataStubsToUpdate = resourcesMetadataStubsToAdd.orEmpty() +
                    resourcesMetadataStubsToUpdate.orEmpty()
            dao.submitRecordTitleStubs(resourcesMetadataStubsToUpdate)
            fireResourceInfoUpdated(resourcesMetadataStubsToUpdate.map { it.resourceId })
        }

        /**
         * Downloads metadata from the remote Library Service.
         * @return true if all metadata successfully downloaded, false otherwise.
         */
        suspend fun downloadMetadata() : Boolean {
            // Chunks are fetched one after another. A failed chunk sets the result to false, but
            // later chunks still run, and progress counts every id attempted.
            val resources = resourcesMetadataToDownload ?: return true

            var success = true

            LibraryService().use { service ->
                resources.chunked(metadataChunkSize).forEach { resourceIds ->
                    val metadataSet = withContext(ioDispatcher) {
                        fetchMetadataSet(service, resourceIds)
                    }

                    if (metadataSet.isNullOrEmpty()) {
                        Log.w(TAG, "Couldn't download metadata: $resourceIds")
                        success = false
                    } else {
                        updateMetadata(resourceIds, metadataSet)
                    }

                    processedResourceCount += resourceIds.size

                    fireLibraryCatalogUpdated(
                        LibraryCatalogUpdateState.UPDATE_PROGRESSING,
                        progress
                    )
                }
            }

            return success
        }
    }
}
