/*
 * Holds the display title and drawable resource ID for an item that is not a library resource.
 */
package com.solvolio.digitallibrary

import androidx.annotation.DrawableRes

data class NonResourceInfo(
    val title: String,
    @DrawableRes val imageResourceId: Int
)
