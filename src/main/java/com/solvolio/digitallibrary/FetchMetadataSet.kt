/*
 * Passes the ids straight to the given service's getResourceMetadata and returns its list; the
 * service is neither opened nor closed here.
 */
package com.solvolio.digitallibrary

import com.solvolio.digitallibrary.web.LibraryService
import com.solvolio.digitallibrary.web.ResourceMetadata

internal fun fetchMetadataSet(metadataService: LibraryService, resourceIds: List<String>): List<ResourceMetadata> {
    return metadataService.getResourceMetadata(resourceIds)
}
