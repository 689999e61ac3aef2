/*
 * Pairs a drawable icon with a factory that builds that tab's fragment.
 */
package com.solvolio.workspace

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

data class WorksheetPickerTab(
    @DrawableRes val iconRes: Int,
    val createFragment: () -> Fragment
)
