/*
 * Holds whether the resource itself handled a touch drag selection.
 */
package com.solvolio.commonlogos.resourcedisplay

class SwipeDragSelection {
    var touchDragSelectionHandledByResource = false
}
