package com.solvolio.architecture.popup

import android.graphics.Bitmap

/**
 * Class containing a popup menu item description.
 */

data class PopupAction(
    val name: String,
    val bitmap: Bitmap? = null,
    val action: () -> Unit
)
