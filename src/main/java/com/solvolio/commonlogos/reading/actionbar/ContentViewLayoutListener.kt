package com.solvolio.commonlogos.reading.actionbar

import android.view.View
import com.solvolio.workspace.WorkspaceController

/**
 * Listener that registers the read mode's content view with the action bar once the first
 * layout has happened, using the laid-out view's height.
 */
internal class ContentViewLayoutListener(
    private val bar: ReadingActionBar,
    private val contentView: View,
    private val controller: WorkspaceController,
) : View.OnLayoutChangeListener {
    /**
     * Removes itself before registering, so registration runs once even if registering triggers
     * another layout.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Only the first layout is handled; later layout changes are ignored.
        v.removeOnLayoutChangeListener(this)

        // The height comes from v, the view this listener is attached to, which need not be
        // contentView.
        bar.registerContentView(contentView, controller, v.height)
    }
}
