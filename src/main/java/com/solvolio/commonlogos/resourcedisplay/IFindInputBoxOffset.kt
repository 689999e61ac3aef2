package com.solvolio.commonlogos.resourcedisplay

/**
 * Finds where an input box sits in the resource text.
 */
fun interface IFindInputBoxOffset {
    /**
     * The text offset of the input box with the given id.
     */
    fun findInputBoxOffset(inputId: String?): Int
}
