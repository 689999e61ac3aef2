package com.solvolio.utility.view

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solvolio.core.utility.ApplicationUtility

/**
 * A dialog fragment that fills the screen on small displays and floats as a large dialog, most of
 * the screen's width and height, on large and extra-large displays.
 */
open class LargeDialogFragmentBase : DialogFragment() {

    override fun onStart() {
        super.onStart()

        // The window is sized each time the dialog starts, so a rotation picks up the new
        // screen size.
        val window = dialog?.window ?: return
        if (ApplicationUtility.isLargeDisplay()) {
            val displayMetrics = resources.displayMetrics
            window.setLayout(
                (displayMetrics.widthPixels * LARGE_DIALOG_SCREEN_FRACTION).toInt(),
                (displayMetrics.heightPixels * LARGE_DIALOG_SCREEN_FRACTION).toInt()
            )
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        private const val LARGE_DIALOG_SCREEN_FRACTION = 0.8f
    }
}
