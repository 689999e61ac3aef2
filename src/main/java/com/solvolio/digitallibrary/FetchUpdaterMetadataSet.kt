/*
 * Passes the ids to the given service's getResourceMetadata and returns its result as is; the
 * caller keeps ownership of the service, which is not closed here.
 */
package com.solvolio.digitallibrary

import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.ResourceMetadata

internal fun fetchUpdaterMetadataSet(metadataService: LibraryService, resourceIds: List<String>): List<ResourceMetadata> {
    return metadataService.getResourceMetadata(resourceIds)
}
