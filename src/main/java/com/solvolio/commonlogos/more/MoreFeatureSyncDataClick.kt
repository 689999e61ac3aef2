/*
 * Sync data click handler that forwards its stored feature to onFeatureSelected.
 */
package com.solvolio.commonlogos.more

import com.solvolio.commonlogos.app.AppFeature

internal class MoreFeatureSyncDataClick(
    private val onFeatureSelected: ((AppFeature) -> Unit),
    private val feature: AppFeature,
) : () -> Unit {
    override fun invoke() {
        onFeatureSelected(feature)
    }
}
