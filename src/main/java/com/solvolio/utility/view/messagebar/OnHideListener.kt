/*
 * Single-method callback interface whose onHide takes no arguments.
 */
package com.solvolio.utility.view.messagebar

interface OnHideListener {
    fun onHide()
}
