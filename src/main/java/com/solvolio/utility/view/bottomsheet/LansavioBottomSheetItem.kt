/*
 * Holds one bottom sheet row: title string resource, optional icon drawable, click action.
 */
package com.solvolio.utility.view.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LansavioBottomSheetItem(
    @StringRes
    val itemTitle: Int,
    @DrawableRes
    val itemIcon: Int? = null,
    val onClickAction: () -> Unit
)
