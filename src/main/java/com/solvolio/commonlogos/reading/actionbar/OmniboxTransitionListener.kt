package com.solvolio.commonlogos.reading.actionbar

import android.util.Log
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

/**
 * Listener used so that the focus of the ReadingActionBar's omnibox is set after the transition
 * from hidden to visible completes.
 */
internal class OmniboxTransitionListener(
    private val transition: AutoTransition,
    private val showOmnibox: Boolean,
    private val bar: ReadingActionBar,
) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        // Detached first so it runs once and the shared transition stops holding this listener.
        this.transition.removeListener(this)

        if (showOmnibox) {
            Log.d("ReadingActionBar", "transition finished")

            // Once the transition is finished, focus the omnibox.
            bar.omniboxTextView.apply {
                isCursorVisible = true
                // Selecting everything lets the next typed text replace the current contents.
                selectAll()
                requestFocus()
            }
        } else {
            // Restores the focusability held in isPreviousInputFocusable instead of focusing the
            // omnibox.
            bar.setInputFocusable(bar.isPreviousInputFocusable)
        }
    }
}
