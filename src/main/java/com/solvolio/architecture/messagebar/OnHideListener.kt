package com.solvolio.architecture.messagebar

/**
 * Interface called when the message bar is hidden.
 */

interface OnHideListener {

    /**
     * Method called when the message bar is hidden.
     */

    fun onHide()
}
