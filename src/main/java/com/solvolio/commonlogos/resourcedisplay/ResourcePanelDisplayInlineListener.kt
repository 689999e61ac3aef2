/*
 * A callback for inline position changes whose default body does nothing.
 */
package com.solvolio.commonlogos.resourcedisplay

interface ResourcePanelDisplayInlineListener {

    fun inlinePositionChanged(positionRatio: Double, isStartAndEndVisible: Boolean) {}
}
