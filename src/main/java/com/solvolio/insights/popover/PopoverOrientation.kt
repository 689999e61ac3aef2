/*
 * Popover position relative to the selection; each value picks one arrow view.
 */
package com.solvolio.insights.popover

enum class PopoverOrientation {
    BOTTOM,
    LEFT,
    RIGHT,
    TOP,
}
