package com.solvolio.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvolio.architecture.Subscription
import com.solvolio.utility.android.LengthUtility

/**
 * Adds extra behaviors to the bottom sheet behavior.
 *
 * @param onDismiss Fires when the bottom sheet is swiped down and starts moving to its hidden state.
 * @return Subscription to unsubscribe these behaviors.
 */
fun <V : View> BottomSheetBehavior<V>.enableSwipeToDismiss(onDismiss: () -> Unit): Subscription {
    // Negative because yDifference is previousY minus the current y, and dragging down raises y.
    // For example, y going from 500 to 520 px gives -20 px, which is -8 dp at density 2.5.
    val recentDragThresholdDp = -8
    // Holds the last two drag deltas in dp, newest first, so a downward flick is still seen one or
    // two events after it happened.
    var previousDragDistancesDp: MutableList<Int> = mutableListOf(0, 0)
    // Starting at MAX_VALUE makes the first difference a large positive value, so the first slide
    // never counts as a downward drag.
    var previousY = Float.MAX_VALUE

    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // Reset once hidden, so the next time the sheet is shown it does not dismiss
                    // on drags from the previous showing.
                    previousY = Float.MAX_VALUE
                    previousDragDistancesDp = mutableListOf(0, 0)
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val yDifference = previousY - bottomSheet.y

            if (state == BottomSheetBehavior.STATE_DRAGGING) {
                // Inserting at the front and dropping the last entry keeps the list at exactly two
                // entries.
                previousDragDistancesDp.add(0, LengthUtility.scalePxToDip(yDifference.toInt()))
                previousDragDistancesDp.removeLast()
            }
            else {
                // State changes can interrupt the finger drags. This also catches the
                // case that only two drag events happen during a fast swipe but it doesn't
                // cause false swipes to trigger when the previous swipe happened more than
                // 2 drag events ago.

                if (previousDragDistancesDp.any { it <= recentDragThresholdDp }) {
                    // Only a release into settling dismisses. Setting HIDDEN here later reaches
                    // onStateChanged, which clears the drag history.
                    if (state == BottomSheetBehavior.STATE_SETTLING) {
                        // This bottom sheet usually goes to the bottom when it hides and
                        // the user drops it in mid-drag. We trigger the callback here to hide
                        // immediately and to allow cleaning up before the bottom sheet
                        // actually gets to the bottom of the screen.

                        previousDragDistancesDp = mutableListOf(0, 0)
                        state = BottomSheetBehavior.STATE_HIDDEN
                        onDismiss()
                    }
                }
            }

            previousY = bottomSheet.y
        }
    }

    addBottomSheetCallback(bottomSheetCallback)

    // The drag history lives in this closure, so unsubscribing only removes the callback and
    // leaves the sheet's state as it is.
    return object : Subscription() {
        override fun unsubscribe() {
            removeBottomSheetCallback(bottomSheetCallback)
        }
    }
}

/**
 * Forces the bottom sheet to stay expanded. The only exception is the hidden state.
 *
 * @param onDismiss Fires when the bottom sheet has transitioned to it's hidden state.
 * @return Subscription to unsubscribe these behaviors.
 */
fun <V : View> BottomSheetBehavior<V>.fullScreenOnly(onDismiss: () -> Unit): Subscription {
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Any attempt to rest collapsed or half expanded is turned into a hide, so the sheet is
        // only ever expanded or hidden.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED,
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    onDismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    addBottomSheetCallback(bottomSheetCallback)

    return object : Subscription() {
        override fun unsubscribe() {
            removeBottomSheetCallback(bottomSheetCallback)
        }
    }
}
