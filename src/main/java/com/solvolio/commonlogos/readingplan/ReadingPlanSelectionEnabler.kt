/*
 * Turns on reading plan selection for a resource in three places: the stored key-value flag, the
 * filter's resource-level switch, and its document-level switch for the plan id. With a null
 * filter, only the stored flag is set.
 */
package com.solvolio.commonlogos.readingplan

import com.solvolio.digitallibrary.visualmarkup.readingplans.ReadingPlanUserVisualFilter
import com.solvolio.utility.keyvalue.KeyValueStore

object ReadingPlanSelectionEnabler {
    fun enable(
        keyValueStore: KeyValueStore,
        readingPlanUserVisualFilter: ReadingPlanUserVisualFilter?,
        resourceId: String,
        readingPlanId: String
    ) {
        keyValueStore.setReadingPlanSelectionEnabledForResource(resourceId, true)

        readingPlanUserVisualFilter
            ?.setEnabledForResource(resourceId, true)

        readingPlanUserVisualFilter
            ?.setEnabledForDocument(
                resourceId = resourceId,
                documentId = readingPlanId,
                enabled = true,
            )
    }
}
