/*
 * Closed set of popup sizes: Original, WrapContent or an integer Size.
 */
package com.solvolio.utility.view.popup

sealed interface PopupSize {
    object Original : PopupSize
    object WrapContent : PopupSize
    data class Size(
        val size: Int
    ) : PopupSize
}
