/*
 * On each resource-panel-opened event, points the study Bible section's dynamic translation at the
 * first Bible section's resource.
 */
package com.solvolio.workspace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.reading.ResourcePanelOpenedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun WorksheetFragment.observeResourcePanelOpened(
    flow: Flow<ResourcePanelOpenedEvent>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest {
        val sections = getReadingFragmentSections()
        // Acts only when at least two sections exist; if no section is a Bible, or none is a study
        // Bible, nothing changes.
        if (sections.size >= 2) {
            sections.firstOrNull { it.resource.isBible }?.let { bible ->
                sections.firstOrNull { it.resource.isStudyBible }
                    ?.setDynamicTranslationResource(bible.resource.resourceId)
            }
        }
    }
}
