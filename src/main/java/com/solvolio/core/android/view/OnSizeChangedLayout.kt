/*
 * Contract for a layout that takes a single size-change listener, which may be null.
 */
package com.solvolio.core.android.view

interface OnSizeChangedLayout {
    fun setOnSizeChangedListener(listener: OnSizeChangedListener?)
}
