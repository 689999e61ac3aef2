/*
 * Builds custom-kind collection descriptions from a stored id and title, placing both in the
 * parameter dictionary so name and title derive from them, while excludeFromParallelResources
 * passes through unchanged.
 */
package com.solvolio.commonlogos.resourcecollections

import com.solvolio.core.utility.collections.ParametersDictionary

class ResourceCollectionInfoFactory {
    // Create a resource collection from the database
    fun newCollectionFromDatabase(
        collectionId: String, title: String,
        excludeFromParallelResources: Boolean
    ): ResourceCollectionInfo {
        return newCollectionInfo(collectionId, title, excludeFromParallelResources)
    }

    private fun newCollectionInfo(
        collectionId: String, title: String,
        excludeFromParallelResources: Boolean
    ): ResourceCollectionInfo {
        // bestId and cacheId still come from collectionId alone, because it is non-null here.
        return ResourceCollectionInfo(
            collectionId,
            ResourceCollectionKind.CUSTOM,
            ParametersDictionary("Title", title, "CollectionId", collectionId),
            excludeFromParallelResources
        )
    }
}
