/*
 * Describes one bottom sheet row: a title string resource, an optional drawable icon and an
 * optional tap action.
 */
package com.solvolio.architecture.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class LansavioBottomSheetItem (
    @StringRes val itemTitle: Int,
    @DrawableRes val itemIcon: Int? = null,
    val onClickAction: (() -> Unit)?
)
