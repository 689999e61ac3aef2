/*
 * Picks catalog resources to download automatically and, when asked, uninstalls or cancels local
 * or downloading resources that the sync list no longer holds. execute starts a coroutine on a
 * MainScope, runs the work on the injected IO dispatcher, then calls the callback back on the main
 * dispatcher. run first builds an ordered map of candidate IDs and their flags. It filters that
 * map through the catalog by download state and downloadability, and marks flagged IDs as manually
 * downloaded before it starts their downloads. It then handles every local or downloading resource
 * that is absent from the sync list.
 */
package com.solvolio.commonlogos

import android.util.Log

import com.solvolio.commonlogos.resourcedownload.ResourceDownloadManager
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.digitallibrary.DownloadReason
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceSyncManager

import java.util.EnumSet

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AutoResourceDownloader(
    private val libraryCatalog: ILibraryCatalog,
    private val productConfiguration: ProductConfiguration,
    private val keyLinkManager: IKeyLinkManager,
    private val resourceDownloadManager: ResourceDownloadManager,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher
) {
    companion object

    /**
     * Coroutines launched here start on the main dispatcher, so onPostExecute runs there after the
     * IO block returns.
     */
    private val scope = MainScope()

    fun execute(
        checkDownloads: Boolean,
        checkUninstalls: Boolean,
        onPostExecute: Runnable
    ): Job {
        // The returned Job lets the caller wait for or cancel the work. onPostExecute runs only
        // after run finishes, so an exception thrown from run skips it.
        return scope.launch {
            withContext(ioDispatcher) {
                run(checkDownloads, checkUninstalls)
            }
            onPostExecute.run()
        }
    }

    private suspend fun run(checkDownloads: Boolean, checkUninstalls: Boolean) {
        // Maps each resource ID to whether it counts for desiredResourcesFromQuest. Insertion
        // order keeps the preferred bible first. A later assignment to the same key keeps that
        // key's position but replaces its flag. For example, if the preferred bible is also in the
        // sync list, its flag ends as false.
        val desiredResourcesWithForceQuestAutoDownload = linkedMapOf<String, Boolean>()
        // This is read even when checkDownloads is false, because the uninstall pass uses it as
        // the list of resources to keep.
        val resourcesToDownloadFromSync =
            ResourceSyncManager.getInstance().syncedItemsToDownload
        if (checkDownloads) {
            // First try to download the preferred bible.
            desiredResourcesWithForceQuestAutoDownload[keyLinkManager.getPreferredBibleResourceId()] =
                true

            // Put the collection main resources so that we're more likely to download them first.
            for (resourceId in productConfiguration.autoDownloadResources) {
                desiredResourcesWithForceQuestAutoDownload[resourceId] = true
            }

            // Local resources that have a newer version available
            for (resourceId in getLocalResourcesWithUpdates()) {
                desiredResourcesWithForceQuestAutoDownload[resourceId] = true
            }

            // Then try to download whatever we need from sync.
            for (resourceId in resourcesToDownloadFromSync) {
                desiredResourcesWithForceQuestAutoDownload[resourceId] = false
            }
        }
        // Only the fields that the state and downloadability checks below read are requested.
        val newDownloadSupportFields = ResourceFieldSet(
                ResourceField.RESOURCE_ID,
                ResourceField.DOWNLOAD_STATE,
                ResourceField.SUPPORTED_PLATFORMS,
                ResourceField.LICENSE
            )
        // An empty map skips the catalog query. The filter keeps only resources that are REMOTE or
        // have a newer version and that JavaResourceInfoUtility accepts as downloadable.
        val desiredResources = (if (desiredResourcesWithForceQuestAutoDownload.isEmpty()) {
            listOf()
        } else {
            libraryCatalog.getResourceInfosForResourceIds(
                desiredResourcesWithForceQuestAutoDownload.keys.toList(),
                newDownloadSupportFields
            )
        }).filter {
            (it.downloadState == DownloadState.REMOTE || it.downloadState == DownloadState.NEW_VERSION_AVAILABLE) &&
                    JavaResourceInfoUtility.isDownloadable(it)
        }
        val desiredResourcesToDownload = desiredResources.map { it.resourceId }
        // For example, if A maps to true and B to false and both pass the filter, both are
        // downloaded but only A is marked.
        val desiredResourcesFromQuest = desiredResourcesToDownload.filter {
            desiredResourcesWithForceQuestAutoDownload[it] == true
        }

        // This marks the resources as manually downloaded before their download starts.
        if (desiredResourcesFromQuest.isNotEmpty()) {
            ResourceSyncManager.getInstance()
                .createForManuallyDownloadedResources(desiredResourcesFromQuest)
        }
        if (desiredResourcesToDownload.isNotEmpty()) {
            resourceDownloadManager.startDownloadingResources(desiredResourcesToDownload,
                DownloadReason.AUTO)
        }
        // The uninstall pass runs only on request, after any downloads have been started.
        if (!checkUninstalls) {
            return
        }

        // Uninstall all resources that are no longer manually downloaded.
        val readyOrDownloadingStates = DownloadState.getLocalOrDownloadingSet()
        // This fetches every resource in the local-or-downloading states, with just the ID and
        // state fields.
        val currentlyLocalOrDownloadingResources = libraryCatalog.getResources(
            readyOrDownloadingStates,
            false,
            null,
            null,
            ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.DOWNLOAD_STATE)
        )
        if (currentlyLocalOrDownloadingResources.isEmpty()) {
            Log.v("AutoDownloadResourcesTask", "currentlyLocalOrDownloadingResources is empty")
            return
        }
        val resourcesNeedingMarking: MutableList<String> = ArrayList()
        for (currentlyLocalOrDownloadingResource in currentlyLocalOrDownloadingResources) {
            // A resource that is still in the sync download list is left alone. Only the others
            // can be uninstalled, cancelled or kept.
            if (!resourcesToDownloadFromSync.contains(currentlyLocalOrDownloadingResource.resourceId)) {
                val product = productConfiguration
                val isByoResource = product.embeddedResources.any {
                    it.resourceId == currentlyLocalOrDownloadingResource.resourceId
                }
                if (isByoResource) {
                    // BYO resources that we do not try to sync should not be uninstalled,
                    // since they were embedded and not actually downloaded.
                    Log.v(
                        "AutoDownloadResourcesTask",
                        "Overwriting sync uninstall request for embedded resource " +
                                currentlyLocalOrDownloadingResource.resourceId
                    )
                    // Kept embedded IDs are gathered and marked in one call after the loop.
                    resourcesNeedingMarking.add(currentlyLocalOrDownloadingResource.resourceId)
                } else if (currentlyLocalOrDownloadingResource.downloadState === DownloadState.LOCAL ||
                    currentlyLocalOrDownloadingResource.downloadState === DownloadState.NEW_VERSION_AVAILABLE
                ) {
                    Log.v(
                        "AutoDownloadResourcesTask",
                        "Sync uninstall requested for local resource " +
                                currentlyLocalOrDownloadingResource.resourceId
                    )
                    // Resources that are already on the device, including outdated ones, are
                    // removed through the catalog.
                    libraryCatalog.tryUninstallResource(currentlyLocalOrDownloadingResource.resourceId)
                } else {
                    // Any other state in the local-or-downloading set is treated as an active
                    // download, so the download is cancelled instead of the resource being
                    // uninstalled.
                    Log.v(
                        "AutoDownloadResourcesTask",
                        "Sync uninstall requested for downloading resource " +
                                currentlyLocalOrDownloadingResource.resourceId
                    )
                    resourceDownloadManager.startCancelDownloadingResource(
                        currentlyLocalOrDownloadingResource.resourceId
                    )
                }
            }
        }

        // Mark the kept embedded resources as manually downloaded.
        if (resourcesNeedingMarking.isNotEmpty()) {
            ResourceSyncManager.getInstance()
                .createForManuallyDownloadedResources(resourcesNeedingMarking)
        }
    }

    /**
     * Returns the IDs of resources whose state is NEW_VERSION_AVAILABLE. run queues them with
     * their flag set to true, after the configured auto-download resources.
     */
    private suspend fun getLocalResourcesWithUpdates(): List<String> {
        val localResourcesWithUpdates = libraryCatalog.getResources(
            EnumSet.of(DownloadState.NEW_VERSION_AVAILABLE), true, null, null,
            ResourceFieldSet(ResourceField.RESOURCE_ID)
        )
        return localResourcesWithUpdates.map { it.resourceId }
    }
}
