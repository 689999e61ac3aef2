/*
 * Lists the placements a worksheet panel can take on screen.
 */
package com.solvolio.insights.models

enum class WorksheetPanelAlignment {
    BOTTOM_PANEL,
    POPOVER,
    SIDE_PANEL,
}
