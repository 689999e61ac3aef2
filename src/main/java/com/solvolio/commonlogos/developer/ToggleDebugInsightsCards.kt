/*
 * Flips the stored showDebugInsightsCards flag and shows a long toast naming the new state.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast

fun DevelopmentToolsFragment.toggleDebugInsightsCards() {
    // Each branch writes the opposite value and yields the matching message.
    val text = if (keyValueStore.showDebugInsightsCards) {
        keyValueStore.showDebugInsightsCards = false
        "Disabled Debug Insights Cards"
    } else {
        keyValueStore.showDebugInsightsCards = true
        "Enabled Debug Insights Cards"
    }
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}
