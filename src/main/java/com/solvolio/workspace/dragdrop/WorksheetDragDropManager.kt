/*
 * Wires long-press drag-and-drop between worksheet sections and, on a drop, asks the workspace
 * manager to swap the dragged section with the target section. Each section's touch-target flow is
 * collected while its lifecycle is started, and each emission attaches a drag starter and a drop
 * listener. The dragged DragSection travels as the drag's local state, which handleDragEvent reads
 * to highlight, hide, restore and swap.
 */
package com.solvolio.workspace.dragdrop

import android.content.ClipData
import android.view.DragEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.R
import com.solvolio.workspace.IWorkspaceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

class WorksheetDragDropManager(private val workspaceManager: IWorkspaceManager) {

    /**
     * Setting this unhooks every recorded touch view and drop view, and cancels the collection
     * jobs, before wiring the new list.
     */
    var dragTargets: List<DragSection> = listOf()
        set(value) {
            for (touchTarget in touchTargets.values) {
                clearListeners(touchTarget)
            }
            for (dropTarget in dropTargets.values) {
                dropTarget.setOnDragListener(null)
            }
            dragJobs.forEach { it.cancel() }
            dragJobs.clear()
            touchTargets.clear()
            prepareForDrag(value)
            field = value
        }

    private fun prepareForDrag(dragSections: List<DragSection>) {
        // With fewer than two sections, no jobs or listeners are created.
        if (dragSections.size >= 2) {
            for (dragSection in dragSections) {
                dragSection.dragTarget.also {
                    dragJobs += it.lifecycleScope.launchWhenStarted {
                        // Because of collectLatest, each newly emitted touch target replaces the
                        // previous one; a null target or a missing shadow view leaves the earlier
                        // wiring in place.
                        it.dragTouchTarget.collectLatest { touchTarget ->
                            val dragShadowView = it.dragShadowView

                            if (touchTarget != null && dragShadowView != null) {
                                touchTargets[dragSection.sectionId]?.let { view ->
                                    clearListeners(view)
                                }

                                // Creating the shadow also installs its touch listener on the
                                // target, which is why clearListeners resets touch listeners too.
                                val shadow = DragShadow(dragShadowView, touchTarget)
                                // The section itself is passed as the drag's local state, so drop
                                // listeners can identify the source.
                                touchTarget.setOnLongClickListener { view ->
                                    view.startDragAndDrop(
                                        ClipData.newPlainText("", ""),
                                        shadow,
                                        dragSection,
                                        0,
                                    )

                                    return@setOnLongClickListener true
                                }

                                dragSection.dropTarget.setOnDragListener { eventTarget, event ->
                                    val draggingSection = event.localState as? DragSection ?: return@setOnDragListener false
                                    handleDragEvent(dragSection.sectionId, eventTarget, event, draggingSection)
                                    return@setOnDragListener true
                                }

                                touchTargets[dragSection.sectionId] = touchTarget
                                dropTargets[dragSection.sectionId] = dragSection.dropTarget
                            }
                        }
                    }
                }
            }
        }
    }

    private fun handleDragEvent(
        sectionId: String,
        dropTarget: View,
        event: DragEvent,
        draggingSection: DragSection
    ) {
        when(event.action) {
            DragEvent.ACTION_DRAG_ENTERED -> {
                // The border appears only over other sections, not over the section being dragged.
                if (draggingSection.sectionId != sectionId) {
                    dropTarget.foreground = AppCompatResources.getDrawable(dropTarget.context, R.drawable.worksheet_section_drag_border)
                }
            }
            DragEvent.ACTION_DRAG_EXITED -> {
                dropTarget.foreground = null
            }
            DragEvent.ACTION_DRAG_STARTED -> {
                // Every listening drop view receives STARTED, so the dragged section's shadow view
                // is hidden once per section; repeating the hide changes nothing.
                draggingSection.dragTarget.dragShadowView?.visibility = View.GONE
            }
            DragEvent.ACTION_DRAG_ENDED -> {
                draggingSection.dragTarget.dragShadowView?.visibility = View.VISIBLE
                dropTarget.foreground = null
            }
            DragEvent.ACTION_DROP -> {
                // The dragged section's id comes first and the id of the section under the drop
                // comes second.
                workspaceManager.swapSections(draggingSection.sectionId, sectionId)
            }
        }
    }

    private fun clearListeners(view: View) {
        view.setOnLongClickListener(null)
        view.setOnTouchListener(null)
        view.setOnDragListener(null)
    }

    private val touchTargets: MutableMap<String, View> = mutableMapOf()
    private val dropTargets: MutableMap<String, View> = mutableMapOf()
    private val dragJobs: MutableList<Job> = mutableListOf()

    companion object
}
