/*
 * Runs one library update pass on a ResourceUpdater: an optional license refresh, a metadata
 * fetch, computing what changed, writing stubs and deletions, persisting the ETag, downloading
 * full metadata, then computing resources to update. Each normal exit goes through finishUpdating,
 * with false when the license refresh or metadata fetch fails and true otherwise. Listeners are
 * notified at the start and again once changes are found. One stopwatch is reset before each timed
 * step, so every log line shows only that step's duration.
 */
package com.solvolio.digitallibrary

import android.util.Log
import com.google.common.base.Stopwatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

private val TAG = LibraryCatalog.TAG

suspend fun CoroutineScope.updateLibrary(updater: LibraryCatalog.ResourceUpdater, catalog: LibraryCatalog) {
    with(updater) {
        // Save job
        job = coroutineContext.job

        catalog.fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_STARTING, progress)

        Log.i(TAG, "Updating library $updateKind")

        val stopwatch = Stopwatch.createStarted()

        // Licenses are refreshed only for NORMAL updates; a failed refresh ends the update before
        // any metadata is fetched.
        if (updateKind == LibraryUpdateKind.NORMAL) {
            if (!catalog.licenseManager.updateLicensesData()) {
                finishUpdating(false)
                return
            }
            Log.i(TAG, "resourceManager.updateLicensesData() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")
        }

        stopwatch.reset().start()
        // A null metadata result ends the update as failed, before anything is written.
        val resourcesMetadata = getResourcesMetadata() ?: run {
            finishUpdating(false)
            return
        }
        Log.i(TAG, "downloadResourcesAndTitles() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")

        stopwatch.reset().start()
        computeResourcesMetadataToProcess(resourcesMetadata)
        Log.i(TAG, "computeResourcesMetadataToProcess() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")

        // The ETag is stored only when titles came back; for example, non-null titles with a
        // failing deleteMetadata leave the stored ETag untouched.
        var isETagToPersist = resourcesMetadata.resourceTitles != null

        // Evaluated once; later steps reuse this value
        val hasResourcesToUpdate = progress.resourcesToUpdate != 0

        if (hasResourcesToUpdate) {

            catalog.fireLibraryCatalogUpdated(LibraryCatalogUpdateState.UPDATE_PROGRESSING, progress)

            stopwatch.reset().start()
            submitMetadataStubs()
            Log.i(TAG, "submitMetadataStubs() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")

            stopwatch.reset().start()
            // deleteMetadata, the left operand, always runs here; a false result cancels
            // persisting the ETag.
            isETagToPersist = deleteMetadata() and isETagToPersist
            Log.i(TAG, "deleteMetadata() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")
        }

        if (isETagToPersist) {
            catalog.dao.setETag(resourcesMetadata.eTag)
        }

        // Full metadata is downloaded only for NORMAL updates that found changes, and only after
        // the stubs and the ETag are written.
        if (hasResourcesToUpdate && updateKind == LibraryUpdateKind.NORMAL) {
            stopwatch.reset().start()
            // The stubs just submitted are marked as needing their full metadata.
            resourcesMetadataToDownload = catalog.dao.getSortedResourcesNeedingRefresh()
            downloadMetadata()
            Log.i(TAG, "downloadMetadata() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")
        }

        // Non-NORMAL kinds stop here as successful, so they never compute resources to update.
        if (updateKind != LibraryUpdateKind.NORMAL) {
            finishUpdating(true)
            return
        }

        // Check for resources to update
        stopwatch.reset().start()
        // Runs only for NORMAL updates, after any metadata download has finished.
        computeResourcesToUpdate()
        Log.i(TAG, "computeResourcesToUpdate() ${stopwatch.elapsed(TimeUnit.MILLISECONDS)}")

        finishUpdating(true)
    }
}
