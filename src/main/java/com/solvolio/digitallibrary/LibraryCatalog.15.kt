package com.solvolio.digitallibrary

import android.util.Log
import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.utility.UsedByNative
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@UsedByNative
class LibraryCatalog(private val ioDispatcher: CoroutineDispatcher) : ILibraryCatalog {
    companion object {
        private const val TAG = "LibraryCatalog"
    }

    /**
     * Implements a library catalog update
     */
    inner class ResourceUpdater {
        /**
         * For example, 250 IDs are requested in chunks of 100, 100 and 50.
         */
        private val metadataChunkSize = 100

        var resourcesMetadataToDownload: List<String>? = null
        private var processedResourceCount = 0

        /**
         * Downloads metadata from the remote Library Service.
         * @return true if all metadata successfully downloaded, false otherwise.
         */
        suspend fun downloadMetadata() : Boolean {
            // A null list means nothing to fetch, which counts as success.
            val resources = resourcesMetadataToDownload ?: return true

            var success = true

            LibraryService().use { service ->
                resources.chunked(metadataChunkSize).forEach { resourceIds ->
                    val metadataSet = withContext(ioDispatcher) {
                        fetchMetadataSet(service, resourceIds)
                    }

                    // A failed or empty chunk is logged and skipped. Later chunks are still
                    // fetched, but the overall result becomes false.
                    if (metadataSet.isNullOrEmpty()) {
                        Log.w(TAG, "Couldn't download metadata: $resourceIds")
                        success = false
                    } else {
                        updateMetadata(resourceIds, metadataSet)
                    }

                    // Failed chunks are counted too, so progress still advances past them.
                    processedResourceCount += resourceIds.size

                    fireLibraryCatalogUpdated(
                        LibraryCatalogUpdateState.UPDATE_PROGRESSING,
                        getProgress()
                    )
                }
            }

            return success
        }
    }
}
