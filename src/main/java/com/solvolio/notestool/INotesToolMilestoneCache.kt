package com.solvolio.notestool

import com.solvolio.digitallibrary.Milestone

/**
 * Keeps the milestones of text ranges in resources that are not stored on the device, so notes
 * anchored in them can be placed without opening the resource.
 */
interface INotesToolMilestoneCache {
    fun cache(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
        milestones: List<Milestone>
    )
}
