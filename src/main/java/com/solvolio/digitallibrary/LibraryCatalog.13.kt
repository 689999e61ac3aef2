package com.solvolio.digitallibrary

import android.database.Cursor
import android.util.Log
import com.google.common.base.Stopwatch
import com.google.common.collect.Lists
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.digitallibrary.web.ResourceTitleMetadata
import com.solvolio.utility.UsedByNative
import java.net.URI
import java.util.Date
import java.util.concurrent.CompletableFuture
import java.util.regex.Pattern
import kotlin.io.use
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@UsedByNative
class LibraryCatalog : ILibraryCatalog {
    companion object {
        private val TAG = LibraryCatalog::class.java.simpleName

        /**
         * Parses [resourceFileUri] and returns the resource version.
         * Note: For the bare host URI, an empty string is returned.
         * @throws IllegalArgumentException if the URI is not a resource file URI
         */
        @JvmStatic
        fun parseResourceVersion(resourceFileUri: URI): String {
            // Greedy matching puts the next-to-last path segment in group 1, and the path needs at
            // least three segments, e.g. "/r/1_5/f" gives "1_5".
            val matcher = Pattern.compile("^/.+/(.+)/.+$").matcher(resourceFileUri.path)
            if (!matcher.matches()) {
                // Only this exact URI string is accepted without a matching path, and it yields an
                // empty version rather than an exception.
                if (resourceFileUri.toString() != "www.catalog-host.example") {
                    throw IllegalArgumentException(resourceFileUri.toString())
                }
                return ""
            }

            val resourceVersion = matcher.group(1)!!
            // Underscores in the path segment stand for colons in the version, so "1_5" becomes
            // "1:5".
            return resourceVersion.replace('_', ':')
        }

        fun createResourceInfosFromRecords(
            cursor: Cursor, fields: ResourceFieldSet?, limit: Int): List<IResourceInfo> {
            val actualItemCount = cursor.count
            val itemsToRead = actualItemCount.coerceAtMost(limit)
            val resourceInfoList = ArrayList<IResourceInfo>(itemsToRead)
            // moveToNext runs before the size check, so the cursor may step one row past the last
            // record read.
            while (cursor.moveToNext() && (resourceInfoList.size < itemsToRead)) {
                // A null field set is read as NONE.
                resourceInfoList += createResourceInfoFromRecord(cursor, fields ?: ResourceFieldSet.NONE)
            }
            // The cursor is closed here, so callers must not use it again.
            cursor.close()
            return resourceInfoList
        }

        @JvmStatic
        fun createResourceInfoFromRecord(cursor: Cursor, fields: ResourceFieldSet): ResourceInfo {
            return LibraryCatalogDatabaseHelper.createResourceInfoFromRecord(cursor, fields)
        }

        fun normalizeAlternateResourceId(resourceId: String): String {
            // lowercase() ignores the device locale, so "Foo_Bar Baz" always becomes
            // "foo-bar-baz".
            return resourceId.lowercase().replace('_', '-').replace(' ', '-')
        }
    }

    private lateinit var ioDispatcher: CoroutineDispatcher
    private lateinit var coroutineScope: CoroutineScope

    internal lateinit var dao: LibraryCatalogDao
    private var resourceUpdater: ResourceUpdater? = null
    private lateinit var resourceIdToAlternateResourceId: MutableMap<String, String?>
    private lateinit var alternateResourceIdToResourceId: MutableMap<String, String?>
    private var refreshRecentSortCallback: Runnable? = null
    private lateinit var _resourceDownloadStateChanged: MutableSharedFlow<ResourceDownloadStateChangeData>

    override fun isResourceInPrintLibraryAsync(resourceId: String): CompletableFuture<Boolean> {
        return coroutineScope.future {
            isResourceInPrintLibrary(resourceId)
        }
    }

    override fun optimizeDatabase() {
        coroutineScope.launch {
            dao.optimizeDatabase()
        }
    }

    private suspend fun getResourceInfos(
        typeId: CommonResourceType, includedDataTypeName: String): List<ResourceInfo> {
        return dao.getResourceInfos(typeId, includedDataTypeName)
    }

    internal suspend fun updateMetadata(
            resourceIdsToDownload: List<String>, metadataToStore: List<ResourceMetadata>) {
        // Records are stored before listeners hear of them, so listeners that query see the new
        // metadata.
        dao.submitRecords(metadataToStore)
        fireResourceInfoUpdated(resourceIdsToDownload)
    }

    internal fun cancelLibraryUpdate(): Boolean {
        // Returns true only if an update was running; the updater is cancelled and dropped.
        if (isUpdating) {
            resourceUpdater?.cancel()
            resourceUpdater = null
            return true
        } else {
            return false
        }
    }

    private suspend fun setDownloadState(
            info: IResourceInfo,
            downloadState: DownloadState,
            downloadReason: DownloadReason?): Boolean {
        // The resource ID is passed to the DAO and to the state-change event, so it must be loaded
        // in the info.
        if (!info.fields().hasField(ResourceField.RESOURCE_ID)) {
            throw IllegalArgumentException("info must contain resourceId")
        }

        val success = dao.setDownloadState(info.recordId, info.resourceId, downloadState, downloadReason)
        if (success) {
            // tryEmit never suspends; if the flow has no free buffer space for its subscribers,
            // the event is dropped.
            _resourceDownloadStateChanged.tryEmit(
                ResourceDownloadStateChangeData(info.resourceId, downloadState))
        }
        return success
    }

    internal suspend fun setLastUse(resourceId: String, dateTime: Date) {
        dao.setLastUse(resourceId, dateTime)
        // Runs after the write so that a re-sort sees the new last-use date.
        refreshRecentSortCallback?.run()
    }

    internal fun fireLibraryCatalogUpdated(
            updateState: LibraryCatalogUpdateState, updateProgress: LibraryCatalogUpdateProgress) {
        for (listener in listenersToUpdate) {
            listener.onLibraryCatalogUpdated(updateState, updateProgress)
        }
    }

    private fun fireResourceInfoUpdated(resourceId: String) {
        fireResourceInfoUpdated(Lists.newArrayList(resourceId))
    }

    private fun fireResourceInfoUpdated(resourceIds: List<String>) {
        // if alternateResourceIds has been changed, then we can't use this cache.
        resourceIdToAlternateResourceId.clear()
        alternateResourceIdToResourceId.clear()

        for (listener in listenersToUpdate) {
            listener.onResourceInfoUpdated(resourceIds)
        }
    }

    internal fun fireResourceRemoved(resourceIds: List<String>) {
        for (listener in listenersToUpdate) {
            listener.onResourceRemoved(resourceIds)
        }
    }

    /**
     * Downloads resource metadata on the IO dispatcher.
     */
    internal suspend fun downloadMetadata(resourceIdsToDownload: List<String>) {
        // use closes the service on every exit, including the early return below.
        LibraryService().use { service ->
            val metadataToStore = withContext(ioDispatcher) {
                loadMetadataSet(service, resourceIdsToDownload)
            }

            // When nothing was downloaded, the database is left untouched and no listener is
            // notified.
            if (metadataToStore == null || metadataToStore.isEmpty()) {
                Log.w(TAG, "Couldn't download metadata: $resourceIdsToDownload")
                return
            } else {
                updateMetadata(resourceIdsToDownload, metadataToStore)
            }
        }
    }

    inner class ResourceUpdater {
        /** Title metadata stubs for resources that need to be added to the database, but are not in the database */
        lateinit var resourcesMetadataStubsToAdd: List<ResourceTitleMetadata>
        /** Title metadata stubs for resources that have already been added to the database, but need to be updated */
        lateinit var resourcesMetadataStubsToUpdate: List<ResourceTitleMetadata>
        /** resources which are in the client database, but not on the server */
        lateinit var resourcesToDelete: MutableMap<String, IResourceInfo>
        /** The approximate number of resources that need to be processed in the update */
        var resourcesToProcessCount : Int = 0
        private var processedResourceCount : Int = 0

        lateinit var resourcesMetadataToDownload: List<String>
        lateinit var job: Job
        private lateinit var updateKindToExecuteWhenCompleted: LibraryUpdateKind
        private lateinit var updateKind: LibraryUpdateKind
        private lateinit var swTotal: Stopwatch
    }
}
