/*
 * Controls a bottom bar bound to a layout binding. show switches the whole bar between visible and
 * gone, setMessage writes a formatted count into its text, and a tap on the kebab button asks the
 * presenter for the menu. presenter must be assigned before the first tap, since the listener
 * reads that lateinit field only when clicked.
 */
package com.solvolio.commonlogos.library.resources.view

import android.view.View
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.databinding.FragmentLibrarySelectBottomBarBinding
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter

class SelectBottomView(private val selectBottomBarBinding: FragmentLibrarySelectBottomBarBinding) {
    lateinit var presenter: LibrarySelectionPresenter
    private val textView = selectBottomBarBinding.text
    private val kebabMenu = selectBottomBarBinding.kebabMenu

    init {
        kebabMenu.setOnClickListener { presenter.onKebabMenuRequested() }
    }

    fun show(isShow: Boolean) {
        selectBottomBarBinding.root.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The count is passed as the argument of the library_selected_count string resource.
     */
    fun setMessage(count: Int) {
        textView.text = getString(R.string.library_selected_count, count)
    }
}
