/*
 * Offers notes as a user visual filter called "Notes" that is enabled by default and visible for
 * every resource with a non-empty id. Whatever the resource, the filter it builds comes from the
 * injected provider of notes tool filters.
 */
package com.solvolio.digitallibrary.visualmarkup.notes

import com.solvolio.digitallibrary.ResourceDisplaySettings
import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.VisualFilter
import java.util.EnumSet
import javax.inject.Provider

class NotesUserVisualFilter(
    private val notesVisualFilterProvider: Provider<NotesToolVisualFilter>
) : UserVisualFilter("Notes", "Notes", true) {

    override fun createVisualFilterForResource(resourceId: String?): VisualFilter {
        return notesVisualFilterProvider.get()
    }

    override fun isVisibleForResource(
        resourceId: String,
        displayFeatures: EnumSet<ResourceDisplaySettings.DisplayFeature>?
    ): Boolean {
        // Any non-empty id counts, and the display features are ignored.
        return resourceId.isNotEmpty()
    }

    override fun getPreferenceKey(): String {
        // Preference keys for this filter sit under the UserVisualFilterGroups/ prefix.
        return "UserVisualFilterGroups/" + name
    }
}
