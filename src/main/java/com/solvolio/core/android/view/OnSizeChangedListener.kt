/*
 * Callback contract giving the new width and height along with the previous pair.
 */
package com.solvolio.core.android.view

interface OnSizeChangedListener {
    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int)
}
