package com.solvolio.digitallibrary

import com.solvolio.core.utility.ThreadUtility
import com.solvolio.utility.UsedByNative
import java.io.File
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@UsedByNative
class LibraryCatalog : ILibraryCatalog {
    private val file: File
    private val dao: LibraryCatalogDao
    private val coroutineScope: CoroutineScope

    // Protects downloading state modification Db calls to maintain atomic behavior.
    private val downloadStateMutex = Mutex()

    private val _resourceDownloadStateChanged = MutableSharedFlow<ResourceDownloadStateChangeData>()
    override val resourceDownloadStateChanged = _resourceDownloadStateChanged.asSharedFlow()

    /**
     * Guarded by synchronizing on the list itself.
     */
    private val updateListeners = mutableListOf<LibraryCatalogUpdateListener>()

    private val platformInterfaces = mutableListOf<PlatformLibraryCatalogInterface>()
    
    companion object: ILibraryCatalogCompanion {
        @Throws(LibraryCatalogCreateException::class)
        override fun create(directory: File): ILibraryCatalog {
            val databaseFile = File(directory, "library.db")

            // The work directory must exist.
            if (!directory.exists()) {
                // This check sits outside the try below, so a missing directory surfaces as
                // IOException rather than LibraryCatalogCreateException.
                throw IOException("Work directory does not exist.")
            }

            return try {
                val catalog = LibraryCatalog(databaseFile)
                catalog.verifyAndFix()

                catalog.insertSystemEpub3Resources()
                catalog
            } catch (e: Exception) {
                platformException(TAG, "Failed to create LibraryCatalog.", e)
                throw LibraryCatalogCreateException()
            }
        }

        fun normalizeAlternateResourceId(alternateResourceId: String): String {
            // Ids that are not legacy unique ids come back unchanged. A valid legacy id naming an
            // EPUB 3 file with a non-empty root id is replaced by that root id as a URN.
            val resourceId = ResourceId.fromLegacyUniqueIdOrNull(alternateResourceId) ?: return alternateResourceId
            if (resourceId.isValid() && resourceId.isEpub3File()) {
                val epubId = resourceId.epub3RootId
                if (epubId.isNotEmpty()) {
                    return epubId.toUrn()
                }
            }
            return alternateResourceId
        }

        // Calling this triggers initialization of the companion object.
        internal fun ensureObjectIsInitialized() {}

        @Throws(LibraryCatalogCreateException::class)
        internal fun create(
            platformInterface: PlatformLibraryCatalogInterface,
            name: String,
            systemResourcesDirectoryPath: String,
            systemResourcesEpub3UrlString: String,
        ): ILibraryCatalog {

            // Create the database connection.
            val connectionPool = platformInterface.connectToDatabase(name)

            val catalog = LibraryCatalog()
            catalog.platformInterfaces.add(platformInterface)
            catalog.connectionPool = connectionPool
            catalog.resourceManager = platformInterface.getResourceManager(name)

            // Initialize the database.
            catalog.initializeDatabase()

            catalog.verifyAndFix()

            catalog.insertSystemEpub3Resources()

            return catalog
        }
    }

    private constructor(databaseFile: File) {
        file = databaseFile
        dao = AndroidLibraryCatalogDao(this, platformInterfaces)
        coroutineScope = CoroutineScope(Dispatchers.IO)
    }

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
        // runBlocking holds this thread until the lookup ends, so it must not be the main thread.
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            normalizeToActualResourceId(resourceId)
        }
    }

    override fun addLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener) {
        synchronized(this.updateListeners) {
            this.updateListeners.add(listener)
        }
    }

    override fun removeLibraryCatalogUpdateListener(listener: LibraryCatalogUpdateListener?) {
        // A null listener is ignored.
        if (listener == null) return
        synchronized(this.updateListeners) {
            this.updateListeners.remove(listener)
        }
    }

    override fun trySetDownloadingResourcesAsync(resourceIds: List<String>, downloadReason: DownloadReason, fieldsRequired: ResourceFieldSet): CompletableFuture<List<IResourceInfo>> {
        return coroutineScope.future {
            // The read of current states and the write of new ones run under one lock, so two
            // overlapping calls cannot both see a resource as idle and both mark it downloading.
            downloadStateMutex.withLock {
                // Resource id and download state are always added because the mapping below reads
                // both, whatever the caller asked for.
                val fields = fieldsRequired.union(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
                val resourcesToMarkDownloading = getResourceInfosForResourceIds(resourceIds, fields)
                val downloadUpdates = resourcesToMarkDownloading.map { resource ->
                    val downloadState = if (resource.downloadState.isLocal())
                        DownloadState.DOWNLOADING_UPDATE
                    else
                        DownloadState.DOWNLOADING
                    DownloadStateUpdate(resource.recordId, resource.resourceId, downloadState)
                }

                val updatedResourceIds = dao.setDownloadStates(downloadUpdates, downloadReason).toSet()

                updatedResourceIds.forEach { resourceId ->
                    val downloadUpdate = downloadUpdates.first { it.resourceId == resourceId }
                    _resourceDownloadStateChanged.tryEmit(ResourceDownloadStateChangeData(resourceId, downloadUpdate.downloadState))
                }

                // Listeners hear nothing when no resource changed state.
                updatedResourceIds.takeIf { it.isNotEmpty() }?.let {
                    fireResourceInfoUpdated(it.toList())
                }

                // Only resources whose state the dao actually changed are returned; the others are
                // dropped from the result.
                return@withLock resourcesToMarkDownloading.filter { updatedResourceIds.contains(it.resourceId) }
            }
        }
    }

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
}
