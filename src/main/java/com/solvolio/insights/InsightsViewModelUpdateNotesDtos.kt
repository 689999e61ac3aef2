/*
 * Looks up the notes in a resource text range. For non-local resources, it first stores the
 * display region's milestones in the notes milestone cache, keyed by resource id, version, indexed
 * offset and indexed length. The notes found are the result.
 */
package com.solvolio.insights

import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceTextRange
import kotlinx.coroutines.coroutineScope

internal suspend fun InsightsViewModel.findNoteDtos(
    resourceTextRange: ResourceTextRange,
    displayRegion: ResourceDisplayRegion
) = coroutineScope {
    // Local resources skip the cache step and only run the lookup.
    if (!resourceTextRange.resource.isLocal) {
        // feed current resource displayRegion into cache
        notesMilestoneCache.cache(
            resourceTextRange.resource.resourceId,
            resourceTextRange.resource.version,
            resourceTextRange.indexedOffset,
            resourceTextRange.indexedLength,
            displayRegion.milestones
        )
    }

    // Look up the notes in the text range
    noteDao.findNotesInRange(resourceTextRange)
}
