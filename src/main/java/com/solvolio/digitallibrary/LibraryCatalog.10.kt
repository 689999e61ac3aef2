package com.solvolio.digitallibrary

import com.solvolio.core.utility.ThreadUtility
import com.solvolio.digitallibrary.web.ResourceFileInfo
import com.solvolio.digitallibrary.web.ResourceMetadata
import com.solvolio.utility.UsedByNative
import java.net.URI
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

@UsedByNative
class LibraryCatalog : ILibraryCatalog {

    companion object {
        @JvmStatic
        @Volatile private var instance: LibraryCatalog? = null

        /**
         * Synchronized so concurrent first calls create only one catalog. The first call also pays
         * for the catalog load in the constructor.
         */
        @Synchronized
        fun getInstance(): LibraryCatalog {
            if (instance == null) {
                instance = LibraryCatalog()
            }
            return instance!!
        }
    }

    /**
     * Catalog data is loaded synchronously here, so every lookup made through the instance runs
     * against loaded data.
     */
    private constructor() {
        dao = LibraryCatalogDao()
        (dao as ILibraryCatalogDao).loadCatalogData()
        coroutineScope = CoroutineScope(Dispatchers.IO)
    }

    private class LibraryUpdateHandler {
        // *** WARNING -- this is not threadsafe ***
        // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        val libraryResourcesUpdatedListeners = HashSet<ResourceInfoUpdated>()
        val libraryMetadataDownloadsCompleteListener = HashSet<MetadataDownloadsComplete>()
    }

    private val updateHandler = LibraryUpdateHandler()

    private fun reportResourceInfoUpdated(resourceId: String) {
        try {
            for (l in updateHandler.libraryResourcesUpdatedListeners)
                l.invoke(resourceId)
        } catch (ex: ConcurrentModificationException) {
            // *** WARNING -- this is not threadsafe ***
            // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        }
    }

    private fun reportResourceInfoDownloaded(resourceId: String) {
        try {
            for (l in updateHandler.libraryResourcesUpdatedListeners)
                l.invoke(resourceId)
        } catch (ex: ConcurrentModificationException) {
            // *** WARNING -- this is not threadsafe ***
            // Needs to be audited. Or somehow changed to be run on main thread or mirrored.
        }
    }

    private val dao: LibraryCatalogDao
    private val coroutineScope: CoroutineScope
    private val downloadStateMutex = Mutex()

    override fun addResourceInfoUpdatedHandler(handler: ResourceInfoUpdated) {
        updateHandler.libraryResourcesUpdatedListeners.add(handler)
    }

    override fun removeResourceInfoUpdatedHandler(handler: ResourceInfoUpdated) {
        updateHandler.libraryResourcesUpdatedListeners.remove(handler)
    }

    override fun addMetadataDownloadsCompleteHandler(handler: MetadataDownloadsComplete) {
        updateHandler.libraryMetadataDownloadsCompleteListener.add(handler)
    }

    override fun removeMetadataDownloadsCompleteHandler(handler: MetadataDownloadsComplete) {
        updateHandler.libraryMetadataDownloadsCompleteListener.remove(handler)
    }

    override fun getResourceBlocking(resourceId: String, fields: ResourceFieldSet): IResourceInfo? {
        return runBlocking {
            getResource(resourceId, fields)
        }
    }

    /**
     * Runs on the IO dispatcher. The future completes with null when getResource returns null.
     */
    override fun getResourceAsync(resourceId: String, fields: ResourceFieldSet): CompletableFuture<IResourceInfo?> {
        return coroutineScope.future {
            getResource(resourceId, fields)
        }
    }

    /**
     * runBlocking holds the caller's thread until the lookup finishes, so the caller is first
     * checked to be a background thread.
     */
    override fun trySetInstallingResourceBlocking(resourceId: String, version: Version, downloadReason: DownloadReason): IResourceInfo? {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            trySetInstallingResource(resourceId, version, downloadReason)
        }
    }

    override fun trySetInstallingResourceAsync(resourceId: String, version: Version, downloadReason: DownloadReason)
        : CompletableFuture<IResourceInfo?> {
        return coroutineScope.future {
            trySetInstallingResource(resourceId, version, downloadReason)
        }
    }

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

    override fun trySetInstalledResourceBlocking(resourceId: String, version: Version, installedResourceFileInfo: ResourceFileInfo?,
                                                 downloadReason: DownloadReason, success: Boolean) : Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        return runBlocking {
            trySetInstalledResource(resourceId, version, installedResourceFileInfo, downloadReason, success)
        }
    }

    override fun trySetInstalledResourceAsync(resourceId: String, version: Version, installedResourceFileInfo: ResourceFileInfo?,
                                              downloadReason: DownloadReason, success: Boolean) : CompletableFuture<Boolean> {
        return coroutineScope.future {
            trySetInstalledResource(resourceId, version, installedResourceFileInfo, downloadReason, success)
        }
    }

    /**
     * Reads the catalog entry, compares it and writes the new state under one lock. This keeps
     * concurrent install results from interleaving between the read and the state change.
     */
    override fun trySetInstalledResourceBlocking(resourceId: String, installedMetadata: ResourceMetadata?,
                                                 installedResourceFileInfo: ResourceFileInfo?,
                                                 downloadReason: DownloadReason, success: Boolean) : Boolean {
        ThreadUtility.verifyThreadIsInBackground()
        var updated = false
        runBlocking {
            downloadStateMutex.lock()
            try {
                // Only the id, version and download state are needed for the comparison and the
                // state change below.
                val info = getResource(resourceId, ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION, ResourceField.DOWNLOAD_STATE))
                if (info != null) {
                    if (success) {
                        if (installedMetadata != null) {
                            // Metadata is stored only when it is newer than the catalog's version.
                            // Equal or older metadata leaves the record untouched, but the state
                            // is still set.
                            if (info.version < installedMetadata.version) {
                                // A missing file URL is filled in. Embedded resources get a fixed
                                // URI; others take the downloaded file's URL. With neither, the
                                // URL stays null.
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
        // A successful download that could not be recorded is marked for deletion. This also
        // covers a resource id with no catalog entry.
        if (success && !updated)
            ResourceManager.getInstance().markResourceForDeletion(resourceId)
        if (updated)
            // Called after the mutex is released, so it never runs while the lock is held.
            fireResourceInfoUpdated(resourceId)
        return updated
    }

    override fun trySetInstalledResourceAsync(resourceId: String, installedMetadata: ResourceMetadata?,
                                              installedResourceFileInfo: ResourceFileInfo?,
                                              downloadReason: DownloadReason, success: Boolean) : CompletableFuture<Boolean> {
        return coroutineScope.future {
            trySetInstalledResource(resourceId, installedMetadata, installedResourceFileInfo, downloadReason, success)
        }
    }
}
