/*
 * Fades the reference navigator in or out according to the visible flag.
 */
package com.solvolio.insights

import com.solvolio.workspace.worksheetlayout.fadeIn
import com.solvolio.workspace.worksheetlayout.fadeOut

fun referenceNavigatorVisibilityCollector(visible: Boolean, view: InsightsView) {
    if (visible) {
        view.binding.referenceNavigator.fadeIn()
        // The background is refreshed only when showing, not when hiding.
        view.updateReferenceNavigatorBackground()
    }
    else {
        view.binding.referenceNavigator.fadeOut()
    }
}
