package com.solvolio.commonlogos.versepicker.view

import androidx.fragment.app.FragmentActivity
import com.solvolio.core.utility.ApplicationUtility

object VersePickerUtilities {
    /**
     * True selects the paged verse layout for small displays.
     */
    fun shouldShowPagedView(activity: FragmentActivity): Boolean {
        val metrics = activity.resources.displayMetrics
        // Pixels over dots per inch gives inches, e.g. 1080 px at 420 dpi is about 2.57.
        val heightInches = metrics.heightPixels / metrics.ydpi
        // if display is smaller than phone OR smaller than 6.1 inches.
        return ApplicationUtility.isSmallDisplay() || heightInches < 6.1
    }
}
