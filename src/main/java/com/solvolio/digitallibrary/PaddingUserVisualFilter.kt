/*
 * Defines a user visual filter named Padding whose per-resource visual filters come from an
 * injected PaddingVisualFilter provider.
 */
package com.solvolio.digitallibrary

import com.solvolio.digitallibrary.visualmarkup.UserVisualFilter
import com.solvolio.digitallibrary.visualmarkup.VisualFilter
import java.util.EnumSet
import javax.inject.Provider

class PaddingUserVisualFilter constructor(
    private val paddingVisualFilterProvider: Provider<PaddingVisualFilter>
) : UserVisualFilter(
    "Padding",
    "Padding",
    true
) {
    /**
     * The resourceId is ignored, so the returned instance depends only on the provider.
     */
    override fun createVisualFilterForResource(resourceId: String): VisualFilter =
        paddingVisualFilterProvider.get()

    override fun isVisibleForResource(
        resourceId: String,
        displayFeatures: EnumSet<ResourceDisplaySettings.DisplayFeature>?
    ): Boolean {
        // Any non-empty id is visible and displayFeatures is never consulted; an empty id gives
        // false.
        return resourceId.isNotEmpty()
    }

    override fun getPreferenceKey(): String? {
        // With name Padding, for example, this yields UserVisualFilterGroups/Padding.
        return "UserVisualFilterGroups/$name"
    }
}
