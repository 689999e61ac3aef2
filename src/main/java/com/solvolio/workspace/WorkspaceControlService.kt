/*
 * Defines the service that shows and hides workspace controls, publishes their visibility as
 * StateFlows, and receives taps, scrolls, flings and content views to attach. Its defaults make
 * optional features no-ops: bottom-nav animation mirrors isShowingControls, canHideBottomNavFlow
 * reports false, and the section tap forwards to sendSingleTap. effectiveBottomInset combines an
 * inset flow with canHideBottomNavFlow.
 */
package com.solvolio.workspace

import android.view.View

import com.solvolio.core.utility.subscription.Subscription

import kotlin.ranges.IntRange

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

interface WorkspaceControlService {
    /** true when component is visible. */
    val isShowingControls: StateFlow<Boolean>
    val isAnimatingToShowBottomNav: StateFlow<Boolean> get() = isShowingControls
    fun show()
    fun hide()
    fun setCanHideBottomNav(canHide: Boolean) {
        // no-op by default
    }
    fun setAudioPlayerFullscreen(fullscreen: Boolean) {
        // no-op by default
    }

    fun sendSingleTap()
    fun sendSingleTap(sectionId: String) { sendSingleTap() }
    fun sendVerticalScrollEvent(distance: Int)
    fun sendVerticalFling(velocity: Float)
    fun showingControls(): Boolean

    /**
     * Each call of the default returns a new flow fixed at false, which nothing shared can change.
     */
    fun canHideBottomNavFlow(): StateFlow<Boolean> = MutableStateFlow(false)

    /** FIXME: *MUST* be disconnected when view is destroyed. */
    fun attachContent(
        contentView: View,
        topPadding: Int = 0,
        bottomPadding: Int = 0,
        marginBottomRange: IntRange? = null,
    ): Subscription

    fun attachTapGestureListeners(view: View, isTapEnabled: () -> Boolean = { true })

    fun attachTapGestureListeners(vararg views: View)
}

// No bottom inset is applied while the bottom navigation may be hidden.
fun WorkspaceControlService.effectiveBottomInset(insetFlow: Flow<Int>): Flow<Int> {
    return insetFlow.combine(canHideBottomNavFlow()) { insets, canHideBottomNav ->
        if (canHideBottomNav) {
            // An inset of 48 becomes 0 while canHideBottomNav is true, and combine emits 48 again
            // once it turns false.
            0
        } else {
            insets
        }
    }
}
