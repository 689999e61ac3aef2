/*
 * Holds a titled drawer group whose features are copied once at construction and handed back
 * sorted by their localized titles, resolved again on every call.
 */
package com.solvolio.commonlogos.app

import android.content.Context
import com.google.common.collect.ImmutableList

class DrawerFeatureGroup(val groupTitle: String, vararg features: AppFeature) {
    private val appFeatures: List<AppFeature> = ImmutableList.copyOf(features)

    fun getAppFeatures(context: Context): ImmutableList<AppFeature> {
        // Sorted by the localized feature title
        val sortedFeatures: List<AppFeature> = appFeatures.sortedBy { feature ->
            context.getString(feature.titleId)
        }
        // Returns a new immutable list each call, so callers cannot change the stored order.
        return ImmutableList.copyOf(sortedFeatures)
    }
}
