package com.solvolio.digitallibrary

import android.database.Cursor
import com.google.common.collect.Lists
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.utility.UsedByNative
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@UsedByNative
class LibraryCatalog : ILibraryCatalog {

    private val ioDispatcher: CoroutineDispatcher

    // Serializes all changes to resource download states.
    private val downloadStateMutex: Mutex

    override val resourceDownloadStateChanged: SharedFlow<ResourceDownloadStateChangeData>

    private val updateListeners: MutableList<LibraryCatalogUpdateListener>

    override suspend fun trySetInstallingResource(
        resourceId: String,
        downloadReason: DownloadReason,
        fieldsRequired: ResourceFieldSet
    ): IResourceInfo? {
        downloadStateMutex.withLock {
            // DOWNLOAD_STATE is always added because the local check below reads it.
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
            // Null if the resource is unknown or setDownloadState reported no change; info carries
            // only the requested fields.
            return if (updated) info else null
        }
    }

    override suspend fun tryUninstallResource(resourceId: String): Boolean {
        var uninstalled = false
        downloadStateMutex.withLock {
            val info = getResource(resourceId, ResourceFieldSet.RESOURCE_ID) ?: return false
            uninstalled = setDownloadState(info, DownloadState.REMOTE, DownloadReason.USER)
        }
        if (uninstalled) {
            // File removal runs on the IO dispatcher after the mutex is released, so other
            // download-state changes are not held up by it.
            withContext(ioDispatcher) {
                ResourceManager.getInstance().uninstallResource(resourceId)
            }
        }
        if (uninstalled) {
            // Listeners hear of the change only after the files have been uninstalled.
            fireResourceInfoUpdated(resourceId)
        }
        return uninstalled
    }

    // Snapshot of the listeners, so they can be notified outside the lock.
    private val listenersToUpdate: List<LibraryCatalogUpdateListener>
        get() = synchronized(updateListeners) { Lists.newArrayList(updateListeners) }

    override fun migrateResourceManager() {
        // runBlocking below holds the calling thread until migration finishes, so this must not
        // run on the main thread.
        ThreadUtility.verifyThreadIsInBackground()
        runBlocking {
            val upgradedVersion = ResourceManager.getInstance().upgradedVersion
            if (upgradedVersion == 3) {
                // Resources that can't be verified or reinstalled from version 3 are marked remote again.
                val fields = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.RESOURCE_FILE_URL)
                val cursor: Cursor = getDownloadedResources(fields)
                // All rows are copied out and the cursor closed before any resource is checked or
                // reinstalled.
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
            if (upgradedVersion == 6) {
                // Every local or downloading resource counts as synced for the version 6 override.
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
}
