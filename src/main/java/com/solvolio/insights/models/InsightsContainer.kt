/*
 * Names the kinds of container where insights content can be shown.
 */
package com.solvolio.insights.models

enum class InsightsContainer {
    PANEL,
    POPOVER,
    BOTTOM_SHEET
}
