/*
 * Adds two swipe policies to a BottomSheetBehavior. Each one registers a BottomSheetCallback and
 * returns a Subscription whose unsubscribe removes that same callback. enableSwipeToDismiss keeps
 * the last two vertical steps of a drag and, when the sheet starts settling after a large enough
 * downward step, hides it and calls onDismiss. fullScreenOnly treats any change to half-expanded
 * or collapsed as a dismissal.
 */
package com.solvolio.utility.view.bottomsheet

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.solvolio.core.android.LengthUtility
import com.solvolio.core.utility.subscription.Subscription

/**
 * Enables dismissing the bottom sheet by swiping it downwards.
 * [onDismiss] is called when the bottom sheet is dragged downwards to dismiss.
 */
fun <V : View> BottomSheetBehavior<V>.enableSwipeToDismiss(onDismiss: () -> Unit): Subscription {
    // Starting at Float.MAX_VALUE makes the first delta large and positive, so it never counts as
    // a downward step.
    var previousY = Float.MAX_VALUE
    val dismissAnimationGracePixels = 8
    // Holds the two most recent drag steps in dp; positive means the sheet moved up (y fell),
    // negative means down.
    val dragDistancesDp = mutableListOf(0, 0)
    val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                // Resetting on hide keeps a sheet that is shown again from inheriting the last
                // drag's steps.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    previousY = Float.MAX_VALUE
                    dragDistancesDp.clear()
                    dragDistancesDp.add(0)
                    dragDistancesDp.add(0)
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {
                val yDelta = previousY - bottomSheet.y

                if (state == BottomSheetBehavior.STATE_DRAGGING) {
                    // The newest step goes to the front and the oldest is dropped, so the size
                    // stays two; for example [3, -2] with a step of -10 becomes [-10, 3].
                    dragDistancesDp.add(0, LengthUtility.scalePxToDip(yDelta.toInt()))
                    dragDistancesDp.removeAt(dragDistancesDp.lastIndex)
                } else {
                    // After release, a step of -8 or lower among the last two counts as a downward
                    // flick; [-10, 3] qualifies, while [-5, 3] does not.
                    val anySwipeDownward = dragDistancesDp.any { it <= -dismissAnimationGracePixels }
                    if (anySwipeDownward) {
                        if (state == BottomSheetBehavior.STATE_SETTLING) {
                            dragDistancesDp.fill(0)
                            // Zeroing the steps first keeps later onSlide calls during the hide
                            // animation from calling onDismiss again.
                            state = BottomSheetBehavior.STATE_HIDDEN
                            onDismiss()
                        }
                    }
                }

                // Updated on every slide, dragging or not, so each delta is measured from the
                // previous frame.
                previousY = bottomSheet.y
            }
        }

    addBottomSheetCallback(bottomSheetCallback)

    return object : Subscription() {
        override fun unsubscribe() {
            removeBottomSheetCallback(bottomSheetCallback)
        }
    }
}

/**
 * Keep the bottom sheet in full-screen mode (`BottomSheetBehavior.STATE_EXPANDED`).
 * When the sheet collapses or half-expands it is hidden and [onDismiss] is called.
 */
fun <V : View> BottomSheetBehavior<V>.fullScreenOnly(onDismiss: () -> Unit): Subscription {
    val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Expanded and hidden are left alone, so the sheet ends either full-screen or
                // gone.
                if (newState == BottomSheetBehavior.STATE_HALF_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    state = BottomSheetBehavior.STATE_HIDDEN
                    onDismiss()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {}
        }

    addBottomSheetCallback(bottomSheetCallback)

    return object : Subscription() {
        override fun unsubscribe() {
            removeBottomSheetCallback(bottomSheetCallback)
        }
    }
}
