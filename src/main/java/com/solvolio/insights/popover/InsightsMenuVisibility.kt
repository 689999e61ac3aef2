/*
 * Three menu states; only Visible carries the InsightsRegion the menu is shown for.
 */
package com.solvolio.insights.popover

import com.solvolio.insights.InsightsRegion

sealed interface InsightsMenuVisibility {
    data object Closed : InsightsMenuVisibility
    data object Hidden : InsightsMenuVisibility
    data class Visible(val region: InsightsRegion) : InsightsMenuVisibility
}
