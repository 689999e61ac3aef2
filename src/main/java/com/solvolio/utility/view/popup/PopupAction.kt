/*
 * One popup menu entry: PopupMenu shows its bitmap only when no selection is given.
 */
package com.solvolio.utility.view.popup

import android.graphics.Bitmap

data class PopupAction(
        val name: String,
        val bitmap: Bitmap? = null,
        val action: () -> Unit
)
