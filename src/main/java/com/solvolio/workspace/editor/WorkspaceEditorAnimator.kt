/*
 * Defers item-add and item-change animations for a RecyclerView until runPendingAnimations, then
 * plays them. animateAdd hides the view and queues its holder, and animateChange queues the old
 * and new holders as a pair. runPendingAnimations first runs the default animator's own pending
 * work. It then replays a worksheet layout transition for each queued change and starts a delayed
 * scale-and-fade for each queued add. Both queues feed isRunning, so each path that drops an entry
 * calls dispatchFinishedIfDone, which reports completion once the queues and the base animator are
 * all idle.
 */
package com.solvolio.workspace.editor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.solvolio.core.android.PathInterpolatorCompatUtility
import com.solvolio.workspace.worksheetlayout.WorksheetLayout

class WorkspaceEditorAnimator(
) : DefaultItemAnimator() {

    // a list of pre-layout / post-layout item info
    private val pendingAdds = mutableListOf<RecyclerView.ViewHolder>()
    /**
     * Each pair holds the old holder first and the new one second, and both are the same object
     * when a holder is reused for the change.
     */
    private val pendingChanges = mutableListOf<Pair<RecyclerView.ViewHolder, RecyclerView.ViewHolder>>()

    /**
     * Alpha stays 0 until the add runs, and returning true asks RecyclerView to call
     * runPendingAnimations later.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // set the view's initial properties
        holder.itemView.apply {
            alpha = 0f
        }

        // queue the add; it is animated in runPendingAnimations()
        pendingAdds.add(holder)

        return true
    }

    /**
     * The positions are ignored, so a change is queued without any movement of its own.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        pendingChanges.add(Pair(oldHolder, newHolder))
        return true
    }

    override fun runPendingAnimations() {
        super.runPendingAnimations()

        // animate the changes to the views after all of the views have been measured and laid out
        for (holders in pendingChanges.toList()) { // toList() creates a clone of the original list
            val oldViewHolder = holders.first
            val newViewHolder = holders.second

            // inform the regular animator that both sides of the view are going away
            if (oldViewHolder != newViewHolder) {
                // The old side is dispatched only when it is a distinct holder, so a holder reused
                // in place gets exactly one start and finish pair.
                dispatchChangeStarting(oldViewHolder, true)
            }

            dispatchChangeStarting(newViewHolder, false)

            // Clears any leftover fade or vertical shift so the worksheet transition starts from a
            // visible, unshifted view.
            newViewHolder.itemView.apply {
                alpha = 1f
                translationY = 0f
            }

            if (newViewHolder is WorksheetEditorViewHolder) {
                val targetLayout = newViewHolder.worksheetViewModel.layout
                val startingLayout = newViewHolder.worksheetViewModel.previousLayout
                // Clearing previousLayout before animating keeps a later change from replaying the
                // same transition.
                newViewHolder.worksheetViewModel.previousLayout = null

                if (startingLayout != null) {
                    newViewHolder.animateWorksheet(startingLayout, targetLayout)
                }
            }

            dispatchFinishedChange(holders)
        }

        // animate the remaining views after all the views have been measured and laid out
        for (holder in pendingAdds.toList()) { // toList() creates a clone of the original list
            holder.itemView.apply {
                alpha = 0f
                translationY = 0f
            }

            dispatchAddStarting(holder)

            // Scale runs 0 to 1 over 416 ms. The fade starts 75 ms later and lasts 392 ms. With
            // the set's 275 ms delay, scaling ends at 691 ms and the fade ends at 742 ms.
            val newEmptyRowAppearScaleX = ObjectAnimator.ofFloat(holder.itemView, View.SCALE_X, 0f, 1f).apply {
                interpolator = PathInterpolatorCompatUtility.createElegantMove()
                duration = 416L
            }

            val newEmptyRowAppearScaleY = ObjectAnimator.ofFloat(holder.itemView, View.SCALE_Y, 0f, 1f).apply {
                interpolator = PathInterpolatorCompatUtility.createElegantMove()
                duration = 416L
            }

            val newEmptyRowAppearFade = ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0f, 1f).apply {
                interpolator = PathInterpolatorCompatUtility.createElegantMove()
                duration = 392L
                startDelay = 75L
            }

            AnimatorSet().apply {
                play(newEmptyRowAppearScaleX).with(newEmptyRowAppearScaleY).with(newEmptyRowAppearFade)
                startDelay = 275L
                start()
            }

            // The add is reported finished as soon as its animator set has started.
            pendingAdds.remove(holder)
            dispatchAddFinished(holder)
            dispatchFinishedIfDone()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        super.endAnimation(item)
        if (item in pendingAdds) endPendingAdd(item)
        // filter builds a new list, so dispatchFinishedChange can remove entries from
        // pendingChanges while this loop runs.
        pendingChanges.filter { it.first == item || it.second == item }.forEach(::dispatchFinishedChange)
    }

    override fun endAnimations() {
        // The queues are copied because endPendingAdd and dispatchFinishedChange remove entries
        // from them.
        pendingAdds.toList().forEach(::endPendingAdd)
        pendingChanges.toList().forEach(::dispatchFinishedChange)
        super.endAnimations()
    }

    private fun endPendingAdd(holder: RecyclerView.ViewHolder) {
        pendingAdds.remove(holder)
        // Restores the alpha that animateAdd set to 0.
        holder.itemView.alpha = 1f
        dispatchAddFinished(holder)
        dispatchFinishedIfDone()
    }

    private fun dispatchFinishedChange(holders: Pair<RecyclerView.ViewHolder, RecyclerView.ViewHolder>) {
        val oldViewHolder = holders.first
        val newViewHolder = holders.second
        pendingChanges.remove(holders)
        if (oldViewHolder != newViewHolder) {
            dispatchChangeFinished(oldViewHolder, true)
        }

        dispatchChangeFinished(newViewHolder, false)
        dispatchFinishedIfDone()
    }

    /**
     * Queued adds and changes count as running even before any animator has started.
     */
    override fun isRunning(): Boolean =
        pendingAdds.isNotEmpty() || pendingChanges.isNotEmpty() || super.isRunning()

    private fun dispatchFinishedIfDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }
}
