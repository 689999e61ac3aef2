/*
 * Base holder for reading panel arguments; both navigation arguments and default locations stay
 * null until set.
 */
package com.solvolio.commonlogos.reading

import com.solvolio.commonlogos.FeatureLocation

abstract class ReadingPanelArguments(
    open var panelNavigationArguments: ReadingPanelNavigationArguments? = null
) {
    @JvmField var defaultLocations: List<FeatureLocation>? = null
}
