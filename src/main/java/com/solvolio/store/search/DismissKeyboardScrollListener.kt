package com.solvolio.store.search

import androidx.recyclerview.widget.RecyclerView

import com.solvolio.core.android.view.ViewUtility

import javax.inject.Inject

/**
 * Hides the soft keyboard once the user starts dragging the list it is attached to.
 */
class DismissKeyboardScrollListener @Inject constructor() : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ViewUtility.hideIme(recyclerView)
        }
    }
}
