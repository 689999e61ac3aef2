package com.solvolio.digitallibrary

import android.os.Build
import android.util.Log
import com.google.common.base.Stopwatch
import com.google.common.collect.Iterables
import com.solvolio.digitallibrary.web.ResourceTitleMetadata
import com.solvolio.digitallibrary.web.ResourceTitlesResult
import com.solvolio.utility.UsedByNative
import java.io.File
import java.net.URI
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@UsedByNative
class LibraryCatalog(
        private val version: LibraryManager.LogosVersion,
        private val libraryPaths: LibraryManager.LibraryPaths,
        private val coroutineScope: CoroutineScope,
        private val ioDispatcher: CoroutineDispatcher
) : ILibraryCatalog {

    private val dao: LibraryCatalogDao

    private var lastLibraryUpdateSucceeded: Boolean = false

    private var resourceUpdater: ResourceUpdater? = null

    private val downloadStateMutex = Mutex()

    // Runs a single library update and tracks its progress.
    private inner class ResourceUpdater(val updateKind: LibraryUpdateKind) {
        var job: Job? = null
        private var processedResourceCount: Int = 0
        var resourcesToProcessCount: Int = 0
        var resourcesMetadataStubsToAdd: List<ResourceTitleMetadata>? = null
        var resourcesMetadataStubsToUpdate: List<ResourceTitleMetadata>? = null
        var resourcesToDelete: MutableMap<String, IResourceInfo>? = null
        private var updateKindToExecuteWhenCompleted: LibraryUpdateKind? = null
        private val swTotal = Stopwatch.createStarted()

        // This is false when no job has been assigned yet.
        val isUpdating: Boolean
            get() = job?.isActive ?: false

        val progress: LibraryCatalogUpdateProgress
            get() = LibraryCatalogUpdateProgress(processedResourceCount, resourcesToProcessCount)

        suspend fun update() {
            coroutineScope {
                var success = false
                try {
                    computeResourcesMetadataToProcess(getResourcesMetadata())
                    // Only the deletion result decides success. An exception before this line
                    // leaves success false, and the finally block still reports the outcome.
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
            // update(), whose finally block reports a final state as well.
            fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_CANCELLED, progress)
            job?.cancel()
        }

        private fun finishUpdating(updateSuccess: Boolean) {
            // The updater reference is cleared before listeners are notified and before any queued
            // update is started below.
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
            // Only the most recent request is kept, and it replaces any earlier one.
            updateKindToExecuteWhenCompleted = kind
        }

        suspend fun computeResourcesToUpdate() {
            val installedResourceVersions = withContext(ioDispatcher) { dao.loadInstalledResourceVersions() }
            for (entry in installedResourceVersions) {
                val resourceId = entry.key
                val installedVersion = entry.value
                // Holding the mutex keeps the resource lookup and the download-state write
                // together as one step for each resource.
                downloadStateMutex.withLock {
                    val resourceInfo = getResource(
                        resourceId,
                        ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.RESOURCE_FILE_URL)
                    )
                    if (resourceInfo != null) {
                        val resourceVersion = parseResourceVersion(resourceInfo.resourceFileUri)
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

        suspend fun getResourcesMetadata(): ResourceTitlesResult = withContext(ioDispatcher) {
            // Fetching is limited only on API 23 (M) and above.
            val limit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            // A previous build of 0 is treated as the first run.
            val isFirstRun = version.previousBuild == 0
            dao.fetchResourcesMetadata(version.utcReleaseDate, limit, isFirstRun)
        }

        suspend fun computeResourcesMetadataToProcess(
                resourcesMetadata: ResourceTitlesResult
        ): Int = withContext(ioDispatcher) {
            val sw = Stopwatch.createStarted()
            Log.i(TAG, "Starting computing resources to update")

            // A Failure status throws IllegalStateException and ends the update as failed.
            check(resourcesMetadata.status !== ResourcesFetchStatus.Failure)

            val needMoreData = resourcesMetadata.status === ResourcesFetchStatus.HasMoreData
            // Items must be non-null whenever the status is not Failure, or this throws.
            val resourcesMetadataToProcess = resourcesMetadata.items!!
            val totalResourcesToProcess = resourcesMetadataToProcess.size
            Log.i(TAG, "Library holds information for $totalResourcesToProcess resources " +
                    "${if (needMoreData) "(out of more)" else ""}, " +
                    "loaded in ${sw.elapsed(TimeUnit.MILLISECONDS)}ms")

            if (totalResourcesToProcess > 0) {
                // This loads only once per updater, so a repeated call reuses what remains of the
                // earlier map.
                if (resourcesToDelete == null) {
                    resourcesToDelete = dao.loadResourceInfosFor(
                            resourcesMetadataToProcess.map { it.resourceId },
                            EnumSet.of(
                                    ResourceField.RESOURCE_ID,
                                    ResourceField.VERSION,
                                    ResourceField.RESOURCE_VERSION,
                                    ResourceField.LICENSE,
                                    ResourceField.IN_PRINT_LIBRARY
                            )
                    )
                }

                processedResourceCount = 0
                // Progress counts both the fetched items and the loaded records, because deletions
                // also advance processedResourceCount.
                resourcesToProcessCount = totalResourcesToProcess + resourcesToDelete!!.size

                val resourcesMetadataStubsToAdd = mutableListOf<ResourceTitleMetadata>()
                this@ResourceUpdater.resourcesMetadataStubsToAdd = resourcesMetadataStubsToAdd
                val resourcesMetadataStubsToUpdate = mutableListOf<ResourceTitleMetadata>()
                this@ResourceUpdater.resourcesMetadataStubsToUpdate = resourcesMetadataStubsToUpdate
                for (resourceMetadata: ResourceTitleMetadata in resourcesMetadataToProcess) {
                    // Each record that matches fetched metadata is taken out of the map, so only
                    // unmatched records are left to delete.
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
            // This is the number of records left for deletion, or 0 when nothing was loaded.
            resourcesToDelete?.size ?: 0
        }

        private fun IResourceInfo.isUpToDateWith(
                metadata: ResourceTitleMetadata
        ): Boolean {
            return (version == metadata.version &&
                    resourceVersion == metadata.resourceVersion &&
                    license() == metadata.license &&
                    isInPrintLibrary == metadata.inPrintLibrary)
        }

        private suspend fun deleteMetadata(): Boolean {
            val resourcesToDelete = resourcesToDelete ?: return true

            var result = true
            // Ids are deleted in batches of 1000. For example, 2500 ids run as batches of 1000,
            // 1000 and 500, and progress is reported after each batch.
            for (resourceIdsToDelete in Iterables.partition(resourcesToDelete.keys, 1000)) {
                withContext(ioDispatcher) {
                    val deletedRows = dao.deleteRecordsForResources(resourceIdsToDelete)
                    if (!deletedRows) {
                        result = false
                    }

                    for (resourceId in resourceIdsToDelete) {
                        resourcesToDelete.remove(resourceId)
                    }
                }
                processedResourceCount += resourceIdsToDelete.size
                fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_PROGRESSING, progress)
            }
            return result
        }

        private suspend fun submitMetadataStubs() {
            // New and changed stubs are submitted together in one call. Empty lists are used when
            // the computation was skipped.
            val resourcesMetadataStubsToUpdate = resourcesMetadataStubsToAdd.orEmpty() +
                    resourcesMetadataStubsToUpdate.orEmpty()
            dao.submitRecordTitleStubs(resourcesMetadataStubsToUpdate)
            fireResourceInfoUpdated(resourcesMetadataStubsToUpdate.map { it.resourceId })
        }
    }

    companion object {
        internal val TAG = LibraryCatalog::class.java.simpleName

        @JvmStatic
        fun parseResourceVersion(resourceFileUri: URI) = File(resourceFileUri.schemeSpecificPart).name.split('_')[1]
    }
}
