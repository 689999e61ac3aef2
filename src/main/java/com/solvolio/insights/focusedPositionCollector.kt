/*
 * Each emitted signal makes the view refresh its focused position.
 */
package com.solvolio.insights

fun focusedPositionCollector(unit: Unit, view: InsightsView) = view.updateFocusedPosition()
