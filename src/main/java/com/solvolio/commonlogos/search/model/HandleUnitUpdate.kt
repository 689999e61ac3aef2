/*
 * Any Unit event triggers a feature-access update request, and its value is ignored.
 */
package com.solvolio.commonlogos.search.model

internal suspend fun SearchInterop.handleUnitUpdate(unit: Unit) {
    requestUpdateFeatureAccess()
}
