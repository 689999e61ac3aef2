package com.solvolio.workspace.textselection

import com.solvolio.data.xamarin.notesapi.v1.models.NoteDto
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceTextRange

/**
 * Fetches notes from the database limited to only intersecting ranges.
 *
 * If we are fetching notes for a remote resource, this also adds the milestones for the
 * textRange into the notesMilestoneCache.
 */
internal fun TextSelectionViewModel.fetchNoteDtos(textRange: ResourceTextRange,
                                                  region: ResourceDisplayRegion): List<NoteDto> {
    // Milestones are cached only for remote resources; local resources skip the cache.
    if (!textRange.resource.isLocal) {
        notesMilestoneCache.cache(
            textRange.resource.resourceId,
            textRange.resource.version,
            textRange.indexedOffset,
            textRange.indexedLength,
            region.milestones)
    }
    // Queries by the region's range, not the textRange argument, which only keys the cache.
    return noteDao.findNotesInRange(region.textRange)
}
