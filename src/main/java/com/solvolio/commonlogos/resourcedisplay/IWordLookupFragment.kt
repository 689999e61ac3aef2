package com.solvolio.commonlogos.resourcedisplay

/**
 * Interface to support word lookup
 */
interface IWordLookupFragment {
    fun setHeight(height: Int)
    fun setGravity(gravity: Int)
    fun dismissAllowingStateLoss()
}
