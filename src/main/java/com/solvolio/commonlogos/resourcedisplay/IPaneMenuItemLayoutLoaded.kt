package com.solvolio.commonlogos.resourcedisplay

import android.view.View

/**
 * Implementers receive the pane menu item's view once its layout has loaded.
 */
interface IPaneMenuItemLayoutLoaded {
    /**
     * Called when pane menu item layout loads.
     */
    fun onLayoutLoaded(view: View)
}
