/*
 * Shows an error layout with a toolbar titled as an error, whose back arrow always returns to the
 * prayer lists screen. Once the view exists, the toolbar is also published as this screen's drag
 * touch target.
 */
package com.solvolio.commonlogos.prayers.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.workspace.dragdrop.DragTarget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Show when there is an error starting the prayers page.
 */

class ErrorFragment: BaseFragment(), DragTarget {
    /**
     * Starts as null and becomes the toolbar only when initializeToolbar emits it.
     */
    override val dragTouchTarget = MutableStateFlow<View?>(null)
    /**
     * Reads the fragment's current view on each access, so it is null before onCreateView and
     * after the view is destroyed.
     */
    override val dragShadowView get() = view

    companion object {
        fun newInstance(): ErrorFragment {
            return ErrorFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.prayers2_error, container, false)

    override fun initializeToolbar(toolbar: Toolbar) {
        showHomeAsUp(true, ::goToPreviousScreen)
        toolbar.title = getString(R.string.error)
        // Runs in the view lifecycle scope, so the emit is tied to this view instance.
        viewLifecycleOwner.lifecycleScope.launch { dragTouchTarget.emit(toolbar) }
    }

    private fun goToPreviousScreen() {
        this.showScreen(PrayersScreenType.PRAYER_LISTS)
    }

    override fun changeObserver(prayerListId: String, prayerId: String?) {
        // Not used for this screen type
    }

    override fun saveChanges() {
        // Not used for this screen type
    }

    override fun refresh() {
        // Not used for this screen type
    }
}
