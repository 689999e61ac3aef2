/*
 * Both tint colors are resolved once, when the object is first accessed. The application context
 * must exist by then, and later resource changes are not picked up.
 */
package com.solvolio.notes.view

import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility

object Constants {
    val ICON_COLOR = ContextCompat.getColor(
        ApplicationUtility.getApplicationContext(),
        R.color.editor_item_icon_tint_color
    )
    val CHECKMARK_COLOR = ContextCompat.getColor(
        ApplicationUtility.getApplicationContext(),
        R.color.notes_checkmark_color
    )
}
