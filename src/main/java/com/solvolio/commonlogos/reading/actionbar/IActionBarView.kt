package com.solvolio.commonlogos.reading.actionbar

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.solvolio.commonlogos.reading.ReadingPanelKind
import com.solvolio.digitallibrary.Resource

interface IActionBarView {
    // View and context
    // similar to fragment helper funcs
    fun requireContext(): Context
    fun requireActivity(): FragmentActivity

    // State of the panel behind the action bar.
    val readingPanelKind: ReadingPanelKind?
    val actionBarPanelKind: ActionBarPanelKind
    val resource: Resource
    /**
     * Nullable, unlike resource.
     */
    val worksheetSectionId: String
}
