/*
 * Binds one worksheet card in the workspace editor list. It applies the worksheet's layout to the
 * constraint container and fills up to three columns, each with two section views, from the view
 * model. It wires clicks, long-press dragging, removal, the layout chooser, link-set picking and
 * section splitting through the listener and the workspace manager. Each bound section's snapshot
 * listener is kept in subscriptions, and both bind and unbind cancel and clear that list, so a
 * recycled holder stops updating views for the worksheet it showed before. The worksheetViewModel
 * property can only be read after bind has run.
 */
package com.solvolio.workspace.editor

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.WorkspaceEditorSectionBinding
import com.solvolio.commonlogos.databinding.WorkspaceEditorWorksheetBinding
import com.solvolio.commonlogos.linksets.ILinkSetChanged
import com.solvolio.commonlogos.linksets.LinkSetChooser
import com.solvolio.commonlogos.linksets.LinkSetDisplay
import com.solvolio.commonlogos.linksets.LinkSetValue
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.injection.CommonLogosServices
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceSnapshotManager
import com.solvolio.workspace.editor.models.WorkspaceEditorSection
import com.solvolio.workspace.editor.models.WorkspaceEditorViewModel
import com.solvolio.workspace.worksheetlayout.animateWorksheetLayout
import com.solvolio.workspace.worksheetlayout.updateConstraintSetWithSplitterPositions
import com.solvolio.workspace.worksheetlayout.WorksheetLayout

import dagger.hilt.android.EntryPointAccessors

class WorksheetEditorViewHolder(
    private val binding: WorkspaceEditorWorksheetBinding,
    private val listener: WorkspaceEditorListener,
    private val workspaceSnapshotManager: WorkspaceSnapshotManager,
) : WorkspaceEditorWorksheetAdapter.WorkspaceEditorViewHolder(binding.root)
{
    /**
     * Assigned only by bind, so reading it before the first bind throws an uninitialized property
     * exception.
     */
    lateinit var worksheetViewModel: WorkspaceEditorViewModel.WorksheetViewModel
    /**
     * Set true when a long click starts a drag, and reset to false by every touch event on the
     * root view, including the next press.
     */
    var isLongPressed = false

    /**
     * Resolved through a Hilt entry point on the application context rather than the constructor,
     * once per holder instance.
     */
    private val workspaceManager: IWorkspaceManager = EntryPointAccessors.fromApplication(
        ApplicationUtility.getApplicationContext(), CommonLogosServices::class.java).workspaceManager()
    private val linkSetDisplay = LinkSetDisplay()
    /**
     * Holds the snapshot listeners registered by bindSnapshot for the sections currently bound to
     * this holder.
     */
    private val subscriptions = mutableListOf<Subscription>()

    @SuppressLint("ClickableViewAccessibility")
    fun bind(worksheetViewModel: WorkspaceEditorViewModel.WorksheetViewModel)
    {
        // Cancels the previous worksheet's snapshot listeners before new ones are added; clearing
        // afterwards keeps the list from growing on each rebind.
        subscriptions.unsubscribeAll()
        subscriptions.clear()

        this.worksheetViewModel = worksheetViewModel

        // set up the constraint set for this worksheet layout if
        // it is the most recent layout, indicating that the worksheet
        // has been newly added and is not undergoing a change.
        if (worksheetViewModel.previousLayout == null)
        {
            val container = binding.containerWorksheet

            // Writes the layout's splitter positions into its constraint set first, so the state
            // applied next uses the current positions.
            container.updateConstraintSetWithSplitterPositions(worksheetViewModel.layout)

            val layoutId = worksheetViewModel.layout.layoutId

            // Applies the layout's state at the container's current size, then jumps straight to
            // it without animating.
            container.setState(layoutId, container.width, container.height)
            container.jumpToState(layoutId)
        }

        // The first column always uses section1 and section2; if there is no first column, the
        // empty list makes both slots placeholders.
        bindColumn(
            listOf(binding.section1, binding.section2),
            worksheetViewModel.columns.getOrNull(0).orEmpty()
        )

        // The third to sixth section views are nullable in the binding, so a column is bound only
        // when both of its views exist; otherwise columns 1 and 2 are skipped.
        binding.section3?.let { section3 ->
            binding.section4?.let { section4 ->
                bindColumn(
                    listOf(section3, section4),
                    worksheetViewModel.columns.getOrNull(1).orEmpty()
                )
            }
        }

        binding.section5?.let { section5 ->
            binding.section6?.let { section6 ->
                bindColumn(
                    listOf(section5, section6),
                    worksheetViewModel.columns.getOrNull(2).orEmpty()
                )
            }
        }

        binding.root.setOnClickListener { listener.onWorksheetClicked(worksheetViewModel.id) }

        // Returning false leaves the event unconsumed, so the click and long-click listeners still
        // receive it.
        binding.root.setOnTouchListener { view, event ->
            isLongPressed = false
            false
        }

        // Logs the reorder event, marks the holder as long-pressed and asks the listener to start
        // dragging this holder; returning false reports the long click as not consumed.
        binding.root.setOnLongClickListener {
            TrackerUtility.sendEvent("Tab Editor", "Reorder Tabs")
            isLongPressed = true
            listener.onStartDrag(this)
            false
        }

        // show the number of tiles in this worksheet
        binding.textTileCount?.text = binding.root.context.resources.getQuantityString(
            R.plurals.tile_count, worksheetViewModel.totalSections, worksheetViewModel.totalSections)

        binding.buttonRemoveWorksheet?.setOnClickListener {
            listener.removeWorksheet(worksheetViewModel.id)
        }

        binding.layoutButton?.let {
            it.setOnClickListener {
                view ->
                listener.showLayoutChooser(binding.containerWorksheet, view, worksheetViewModel.id)
            }
        }
    }

    /**
     * Animates the container between two layouts; the bound view model is not changed.
     */
    fun animateWorksheet(startLayout: WorksheetLayout, endLayout: WorksheetLayout)
    {
        binding.containerWorksheet.animateWorksheetLayout(startLayout, endLayout)
    }

    /**
     * Stops every snapshot listener registered by the last bind.
     */
    fun unbind()
    {
        subscriptions.unsubscribeAll()
        subscriptions.clear()
    }

    /**
     * Always fills exactly two slots, so sectionBindings must have at least two entries. With one
     * section, slot 0 is bound and slot 1 becomes a placeholder; any sections past the second are
     * ignored.
     */
    private fun bindColumn(sectionBindings: List<WorkspaceEditorSectionBinding>, sections: List<WorkspaceEditorSection>)
    {
        for (index in 0 until 2)
        {
            val section = sections.getOrNull(index)

            if (section != null)
            {
                bind(sectionBindings[index], section)
            }
            else
            {
                bindPlaceholderSection(sectionBindings[index])
            }
        }
    }

    /**
     * Smart casts in the when pick the subtype overload that sets content; after that, the
     * link-set, remove, split and background wiring is shared by every section kind.
     */
    private fun bind(sectionBinding: WorkspaceEditorSectionBinding, section: WorkspaceEditorSection)
    {
        when (section)
        {
            is WorkspaceEditorSection.Resource -> bind(sectionBinding, section)
            is WorkspaceEditorSection.Empty -> bind(sectionBinding, section)
            is WorkspaceEditorSection.Tool -> bind(sectionBinding, section)
        }

        updateLinkSetButton(sectionBinding, section)
        sectionBinding.linkSet.setOnClickListener {
            // Opens a new chooser on each click with the section's current link set and
            // follows-only flag. Its listener writes the choice back through the workspace
            // manager.
            LinkSetChooser().show(section.linkSet, section.linkSetFollowsOnly, binding.containerWorksheet, it, linkSetChangedListener(section))
        }

        sectionBinding.buttonRemoveSection.setOnClickListener {
            listener.removeSection(section.id)
        }

        // The bottom bar, which holds the split button, is shown only for sections that can split
        // their column.
        sectionBinding.bottomBar.visibility = if (section.canSplitColumn) View.VISIBLE else View.GONE

        sectionBinding.buttonSplitSection.setOnClickListener {
            TrackerUtility.sendEvent("Tab Editor", "Split Tab")
            workspaceManager.splitWorksheetSection(section.id)
        }

        // On small displays the section root's background is made transparent.
        if (ApplicationUtility.isSmallDisplay())
        {
            sectionBinding.root.setBackgroundResource(R.color.transparent)
        }
    }

    /**
     * Shows a resource section: the filled group is shown, the primary background is applied, the
     * icon loads asynchronously and the snapshot is bound.
     */
    private fun bind(sectionBinding: WorkspaceEditorSectionBinding, section: WorkspaceEditorSection.Resource)
    {
        sectionBinding.groupEmptySection.isVisible = false
        sectionBinding.groupSection.isVisible = true

        sectionBinding.worksheetSectionBackground.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                sectionBinding.root.context,
                R.attr.backgroundColorPrimary
            )
        )

        sectionBinding.textTitle.text = section.title

        sectionBinding.textSubtitle.apply {
            // The subtitle view is hidden when the subtitle is null or blank, but its text is
            // still assigned.
            isVisible = !section.subtitle.isNullOrBlank()
            sectionBinding.textSubtitle.text = section.subtitle
        }

        sectionBinding.iconResource.setResourceAsync(section.resourceInfo)
        bindSnapshot(sectionBinding, section.id)
    }

    /**
     * Shows a tool section: the title comes from the tool info, the subtitle is the section's
     * name, and the icon is tinted with the menu icon color.
     */
    private fun bind(sectionBinding: WorkspaceEditorSectionBinding, section: WorkspaceEditorSection.Tool)
    {
        sectionBinding.groupEmptySection.isVisible = false
        sectionBinding.groupSection.isVisible = true

        sectionBinding.worksheetSectionBackground.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                sectionBinding.root.context,
                R.attr.backgroundColorPrimary
            )
        )

        sectionBinding.textTitle.text = section.info.title
        sectionBinding.textSubtitle.text = section.name

        sectionBinding.textSubtitle.apply {
            isVisible = !section.name.isNullOrBlank()
        }

        sectionBinding.iconResource.setResource(section.info.imageResourceId, ContextUtility.obtainStyledColorAttribute(sectionBinding.root.context, R.attr.menuItemIconTintColor))
        bindSnapshot(sectionBinding, section.id)
    }

    /**
     * Shows an empty section with its own background and no snapshot. Close removes the section,
     * and the picker button asks the listener to choose a resource for it.
     */
    private fun bind(sectionBinding: WorkspaceEditorSectionBinding, section: WorkspaceEditorSection.Empty)
    {
        sectionBinding.groupEmptySection.isVisible = true
        sectionBinding.groupSection.isVisible = false

        sectionBinding.worksheetSectionBackground.setBackgroundColor(
            ContextUtility.obtainStyledColorAttribute(
                sectionBinding.root.context,
                R.attr.emptyTileBackground
            )
        )

        sectionBinding.buttonClose.setOnClickListener {
            listener.removeSection(section.id)
        }

        sectionBinding.buttonOpenPicker.setOnClickListener {
            listener.openResourceForSection(section.id)
        }
    }

    /**
     * Loads the stored snapshot and then registers for live updates. The registration goes into
     * subscriptions, so the next bind or unbind cancels it.
     */
    private fun bindSnapshot(sectionBinding: WorkspaceEditorSectionBinding, sectionId: String)
    {
        // The snapshot URL is looked up by section id with the section view's context.
        val url = workspaceSnapshotManager.getSnapshotUrl(sectionBinding.root.context, sectionId)

        // the signature uses the snapshot's cache key so a changed snapshot is reloaded
        Glide.with(sectionBinding.imageSnapshot)
                .load(url)
                .signature(ObjectKey(workspaceSnapshotManager.getCacheKey(sectionId)))
                .into(sectionBinding.imageSnapshot)

        // show new snapshots of this section as they arrive
        workspaceSnapshotManager.listenForSnapshot(object : WorkspaceSnapshotManager.SnapshotListener {
            // Tells the snapshot manager which section this listener was created for.
            override val sectionId = sectionId

            override fun onSnapshot(bitmap: Bitmap) {
                sectionBinding.imageSnapshot.setImageBitmap(bitmap)
            }
        }).addTo(subscriptions)
    }

    /**
     * Fills a slot that has no section in its column: only the empty group shows and the bottom
     * bar is hidden.
     */
    private fun bindPlaceholderSection(sectionBinding: WorkspaceEditorSectionBinding)
    {
        sectionBinding.groupEmptySection.isVisible = true
        sectionBinding.groupSection.isVisible = false
        sectionBinding.bottomBar.isVisible = false

        if (ApplicationUtility.isSmallDisplay())
        {
            sectionBinding.root.setBackgroundResource(R.color.transparent)
        }
    }

    private fun updateLinkSetButton(sectionBinding: WorkspaceEditorSectionBinding, section: WorkspaceEditorSection)
    {
        // The link-set button shows only for linkable sections while the workspace manager is not
        // in normal mode; its style reflects the current link set and follows-only flag.
        sectionBinding.linkSet.isVisible = section.isLinkable && !workspaceManager.isNormalMode()
        sectionBinding.linkSet.style = linkSetDisplay.getDisplayStyle(sectionBinding.root.context, section.linkSet, section.linkSetFollowsOnly)
    }

    /**
     * Captures the section so that a selection updates only that section's link set, while
     * setAllToMatch hands the chosen link set to the manager's setAllToLinkSet.
     */
    private fun linkSetChangedListener(section: WorkspaceEditorSection): ILinkSetChanged
    {
        return object : ILinkSetChanged
        {
            override fun onSelected(linkSet: LinkSetValue, linkSetFollowOnly: Boolean)
            {
                workspaceManager.updateWorksheetSectionLinkSet(section.id, linkSet, linkSetFollowOnly)
            }

            override fun setAllToMatch(linkSet: LinkSetValue)
            {
                workspaceManager.setAllToLinkSet(linkSet)
            }
        }
    }
}
