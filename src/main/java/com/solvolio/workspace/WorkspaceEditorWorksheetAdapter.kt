/*
 * Drives an editor list of worksheets in which each worksheet cell shows one or two sections, with
 * an add-button cell at each end. The backing list holds a null at its first and last index for
 * those buttons, and the helper methods convert between worksheet indexes and adapter positions by
 * that offset of one. Cells are bound when attached rather than in onBindViewHolder, and the
 * attached holders are kept in a set so that mode changes (normal, linking, reordering) can
 * animate the visible cells in place. Linking edits a pending map of section id to link set;
 * enterLinkingMode must run before any toggle, and enterNormalMode returns what changed against
 * each section's saved link set and then clears the map. User actions leave through the callback
 * properties and the fragment reference.
 */
package com.solvolio.workspace

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.solvolio.architecture.Subscription
import com.solvolio.architecture.unsubscribeAll
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.WorkspaceEditorWorksheetBinding
import com.solvolio.commonlogos.reading.GuidePanelArguments
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.NonResourceInfoUtility
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.navigation.AnimationDuration
import com.solvolio.navigation.ScreenNavigator
import com.solvolio.utility.ParametersDictionary
import com.solvolio.utility.android.ApplicationUtility
import com.solvolio.workspace.model.Worksheet
import com.solvolio.workspace.model.WorksheetSection
import com.solvolio.workspace.model.WorkspaceManager

import java.util.EnumSet
import java.util.SortedMap

/**
 * Adapter for the worksheet strip; it also takes ItemTouchHelper-style move and dismiss events,
 * and it keeps a nullable fragment reference that close() drops.
 */
class WorkspaceEditorWorksheetAdapter(
        fragment: WorkspaceEditorFragment,
        private val screenNavigator: ScreenNavigator?
) : RecyclerView.Adapter<WorkspaceEditorWorksheetAdapter.BaseViewHolder>(), ItemTouchHelperAdapter {

    // region Workspace callbacks
    private var fragment: WorkspaceEditorFragment? = fragment
    /**
     * Receives the worksheet id and the section id of a tapped, non-pending section in normal
     * mode. Every callback starts as a no-op, so the adapter can fire it before the host assigns a
     * handler.
     */
    var onSectionClicked: (String, String) -> Unit = { _, _ -> }
    /**
     * Receives the adapter position (worksheet index + 1) at which addWorksheet inserted a
     * worksheet.
     */
    var onItemAdded: (Int) -> Unit = { _ -> }
    /**
     * Receives the worksheet id when the remove button of a single-section worksheet is pressed.
     */
    var onItemRemoved: (String) -> Unit = { _ -> }
    /**
     * Receives the raw adapter position from a swipe dismiss; the list itself is not changed by
     * that path.
     */
    var onPositionRemoved: (Int) -> Unit = { _ -> }
    /**
     * Receives the worksheet id and the section index (0 or 1) when one half of a split worksheet
     * is removed.
     */
    var onSectionRemoved: (String, Int) -> Unit = { _, _ -> }
    /**
     * Fired during a drag only for target positions strictly between the two add buttons, with
     * adapter positions, not worksheet indexes.
     */
    var onItemsChangedPosition: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Fired once on drop with the start position and the drop position after it has been moved off
     * the add buttons.
     */
    var onItemReleased: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Invoked by the add button at position 0.
     */
    var onAddItemToBeginning: () -> Unit = {}
    /**
     * Invoked by an add button at any other position.
     */
    var onAddItemToEnd: () -> Unit = {}
    // endregion

    // region View state
    var itemHeight: Int = 0
    /**
     * itemWidth and itemHeight are copied into the layout params of each newly created cell, so
     * they must be set before the first holder is created; later changes only reach new holders.
     */
    var itemWidth: Int = 0
    /**
     * Set to true by a section long click and back to false by each touch event on a section.
     */
    var isLongPressed = false
    /**
     * The one link-set value this adapter assigns; a section counts as linked only when its link
     * set equals this string.
     */
    private val currentLinkSet = "link-set-A"
    /**
     * Stays true until a section remove button is pressed; while true, resource covers load
     * through setResourceAsync, and afterwards through setResource.
     */
    private var firstRun = true

    // region Managing linking mode
    private var pendingLinkSetState: SortedMap<String, String?> = mapOf<String, String?>().toSortedMap()

    /**
     * Snapshots each section's saved link set into the pending map, so toggles start from the
     * stored state; if two sections share an id, toMap keeps the last one.
     */
    fun enterLinkingMode() {
        mode = EditorMode.LINKING
        pendingLinkSetState = items.filterNotNull().flatMap { it.sections }
                .map { it.id to it.linkSet }
                .toMap().toSortedMap()
        // The linked count is reported before the holders start their linking animations.
        updateWorksheetsLinkedCount()
        attachedHolders.forEach { it.enterLinkingMode() }
    }

    /**
     * Only animates the attached holders; the mode itself is switched to REORDERING by the
     * long-click handler in WorksheetViewHolder.
     */
    fun enterReorderingMode() {
        attachedHolders.forEach { it.enterReorderingMode() }
    }

    /**
     * Returns only the pending entries that differ from the sections' saved link sets. Example:
     * saved {a: null, b: link-set-A} and pending {a: link-set-A, b: link-set-A} yield {a:
     * link-set-A}.
     */
    fun enterNormalMode(): SortedMap<String, String?> {
        mode = EditorMode.NORMAL
        attachedHolders.forEach { it.enterNormalMode() }
        val savedLinkSetState = items.filterNotNull().flatMap { it.sections }
                .map { it.id to it.linkSet }
                .toMap().toSortedMap()
        val changedLinkSetState = pendingLinkSetState.filter { (sectionId, linkSet) ->
            savedLinkSetState[sectionId] != linkSet
        }
        // filter has already built a separate map, so clearing the pending state here does not
        // empty the returned result.
        pendingLinkSetState.clear()
        return changedLinkSetState.toSortedMap()
    }

    /**
     * Animates the attached holders only; onWorksheetReleased is where the mode leaves REORDERING.
     */
    fun enterNormalModeFromReordering() {
        attachedHolders.forEach { it.enterNormalModeFromReordering() }
    }

    /**
     * Marks every linkable section across all worksheets with the current link set; sections that
     * are not linkable keep whatever pending value they had.
     */
    fun linkAllItems() {
        for (worksheet in items) {
            if (worksheet != null) {
                for (section in worksheet.sections ?: emptyList()) {
                    if (isLinkable(section)) {
                        pendingLinkSetState[section.id] = currentLinkSet
                    }
                }
            }
        }
        updateWorksheetsLinkedCount()
        // Rebinding refreshes the badges, because bind shows toggleLinkBadges wherever the pending
        // value equals currentLinkSet.
        attachedHolders.forEach { it.bind(it.adapterPosition) }
    }

    /**
     * Unlike linkAllItems, this clears every section, linkable or not, by storing null.
     */
    fun unlinkAllItems() {
        for (worksheet in items) {
            if (worksheet != null) {
                for (section in worksheet.sections ?: emptyList()) {
                    pendingLinkSetState[section.id] = null
                }
            }
        }
        updateWorksheetsLinkedCount()
        attachedHolders.forEach { it.bind(it.adapterPosition) }
    }

    /**
     * Counts the pending entries equal to currentLinkSet; null entries are not counted. Nothing is
     * reported after close(), because the fragment is then null.
     */
    fun updateWorksheetsLinkedCount() {
        fragment?.updateWorksheetsLinkedCount(pendingLinkSetState.values.count { it == currentLinkSet })
    }
    // endregion

    var mode: EditorMode = EditorMode.NORMAL
        /**
         * Changed only inside this adapter: by the linking and normal-mode entries, by a section
         * long click and by a worksheet release.
         */
        private set

    // endregion

    // region Data
    private val items: MutableList<Worksheet?> = mutableListOf()
    // endregion

    // region Manage items
    private val attachedHolders = mutableSetOf<BaseViewHolder>()

    /**
     * Wraps the worksheets in null sentinels. Example: three worksheets give items of size 5, with
     * add buttons at positions 0 and 4 and worksheets at 1 to 3; an empty list gives size 2, which
     * getItemCount reports as 1.
     */
    fun setItems(worksheets: List<Worksheet>) {
        items.clear()
        items.add(null)
        items.addAll(worksheets)
        items.add(null)
        notifyDataSetChanged()
    }

    /**
     * Converts the worksheet index to an adapter position by adding one for the leading sentinel,
     * so index 0 is inserted at position 1.
     */
    fun addWorksheet(worksheetIndex: Int, worksheet: Worksheet) {
        val position = worksheetIndex + 1

        items.add(position, worksheet)
        notifyItemInserted(position)
        onItemAdded(position)

        // With at most two worksheets, rebind everything once the insert animation is done.
        if (items.size <= 4) {
            // A full rebind is posted on the main looper after the insert delay, so the small-list
            // layout is refreshed without cutting the insert animation short.
            Handler(Looper.getMainLooper()).postDelayed({
                notifyDataSetChanged()
            }, AnimationDuration.newWorksheetDelay())
        }
    }

    /**
     * The worksheet index is offset past the leading sentinel; an index outside the list makes
     * removeAt throw IndexOutOfBoundsException. No removal callback is fired from here.
     */
    fun removeItem(worksheetIndex: Int) {
        val position = getAdapterIndexForWorksheetIndex(worksheetIndex)
        items.removeAt(position)
        notifyItemRemoved(position)

        // Rebind everything once the removal animation is done.
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs after the removal delay, so the removal animation can play before every cell is
            // rebound.
            notifyDataSetChanged()
        }, AnimationDuration.removeWorksheetDelay())
    }

    /**
     * Example: with items of size 5, adapter positions 0 and 4 map to -1 and position 2 maps to
     * worksheet index 1.
     */
    fun getWorksheetIndexForAdapterIndex(adapterIndex: Int) : Int {
        // The add buttons at either end have no worksheet index.
        return if (adapterIndex == 0 || adapterIndex == items.size - 1) {
            -1
        } else {
            adapterIndex - 1
        }
    }

    /**
     * Inverse of the mapping above, with no range check.
     */
    fun getAdapterIndexForWorksheetIndex(worksheetIndex: Int): Int = worksheetIndex + 1

    /**
     * Only an attached holder at that position is rebound; a cell that is off screen picks up the
     * change when it is next attached.
     */
    fun bindUpdate(worksheetIndex: Int) {
        attachedHolders.filter { it.adapterPosition == getAdapterIndexForWorksheetIndex(worksheetIndex) }.forEach {
            it.bind(it.adapterPosition)
        }
    }
    // endregion

    // region Adapter functions
    override fun getItemViewType(position: Int): Int {
        // Uses itemCount rather than items.size, so in the empty case the single cell at position
        // 0 is an add button.
        return if (position == 0 || position == itemCount - 1) {
            ViewType.ADD_BUTTON.ordinal
        } else {
            ViewType.WORKSHEET.ordinal
        }
    }

    /**
     * Both view types inflate the same layout; each holder's bind decides which parts of it are
     * visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = WorkspaceEditorWorksheetBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)

        // Every cell gets the fixed size from itemWidth and itemHeight, overriding the size from
        // the inflated layout params.
        binding.root.layoutParams = binding.root.layoutParams.apply {
            width = itemWidth
            height = itemHeight
        }

        // An unknown view type falls to null, and the !! then throws.
        return when (viewType) {
            ViewType.WORKSHEET.ordinal -> WorksheetViewHolder(binding)
            ViewType.ADD_BUTTON.ordinal -> AddViewHolder(binding)
            else -> null
        }!!
    }

    /**
     * Left empty on purpose: binding happens in onViewAttachedToWindow, so a holder is bound only
     * while it is attached and tracked in attachedHolders.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The holder is bound before it joins attachedHolders. A NO_POSITION (-1) position makes
        // getOrNull return null, so a worksheet holder then stays reset.
        holder.bind(holder.adapterPosition)
        attachedHolders.add(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // unbind cancels snapshot subscriptions and Glide loads before the holder leaves the set
        // that mode changes animate.
        holder.unbind()
        attachedHolders.remove(holder)
    }

    /**
     * Only forwards the position; items and the change notifications are left to whatever handles
     * onPositionRemoved.
     */
    override fun onItemDismiss(position: Int) {
        onPositionRemoved(position)
    }

    /**
     * A target on either add button is ignored; true is returned in every case so the drag
     * continues. items itself is not reordered here, only the callback and the move notification
     * are issued.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (toPosition > 0 && toPosition < items.size - 1) {
            onItemsChangedPosition(fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
        return true
    }

    /**
     * Example: with items of size 5, a drop at 4 becomes 3 and a drop at 0 becomes 1; dragging
     * from 1 and dropping at 0 ends up at 1, so no release callback fires.
     */
    fun onWorksheetReleased(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            var dropPostion = toPosition
            // Don't allow a worksheet to be dropped onto an add button.
            if (dropPostion == 0) {
                dropPostion += 1
            } else if (dropPostion == items.size - 1) {
                dropPostion -= 1
            }
            // The drop position may have been shifted above, so compare again.
            if (dropPostion != fromPosition) {
                // Positions passed here are adapter positions, not worksheet indexes.
                onItemReleased(fromPosition, dropPostion)
            }
        }

        // Leaving reordering asks the fragment to zoom back to normal; if reorderingZoom returns
        // false, the mode is restored to REORDERING. After close(), the fragment!! here throws.
        if (mode == EditorMode.REORDERING) {
            mode = EditorMode.NORMAL
            if (!fragment!!.reorderingZoom(mode)) {
                mode = EditorMode.REORDERING
            }
        }
    }

    // Make sure the two item add buttons aren't shown at the same time.
    override fun getItemCount() = if (items.size == 2) 1 else items.size
    // endregion

    fun close() {
        // Resets most callbacks to no-ops; onSectionRemoved, onItemsChangedPosition and
        // onItemReleased keep the handlers they were given.
        onSectionClicked = { _, _ -> }
        onItemAdded = { _ -> }
        onItemRemoved = { _ -> }
        onPositionRemoved = { _ -> }
        onAddItemToBeginning = {}
        onAddItemToEnd = {}
        // After this, fragment is null, so any path that uses fragment!! (drag start, unbind,
        // snapshot loading) throws.
        fragment = null
    }

    /**
     * Reports the section removal, swaps the remove-second and split buttons at once for immediate
     * feedback, then rebinds every cell from the updated model.
     */
    private fun removeSplitWorksheet(holder: WorksheetViewHolder, worksheet: Worksheet, sectionIndex: Int) {
        onSectionRemoved(worksheet.id, sectionIndex)
        holder.removeSectionTwoButton.visibility = View.GONE
        holder.splitWorksheetButton.visibility = View.VISIBLE
        notifyDataSetChanged()
    }

    /**
     * A missing or null entry becomes linked; any non-null value, including a different link set,
     * becomes null.
     */
    private fun toggleSectionLinking(sectionId: String) {
        if (pendingLinkSetState[sectionId] == null) {
            pendingLinkSetState[sectionId] = currentLinkSet
        } else {
            pendingLinkSetState[sectionId] = null
        }
    }

    /**
     * Converts the section settings into a ParametersDictionary and delegates to the dictionary
     * overload.
     */
    private fun isLinkable(worksheetSection: WorksheetSection): Boolean =
            isLinkable(ParametersDictionary(worksheetSection.settings))

    /**
     * Linkability is decided by PaneLinkOptions from the value stored under the empty-string key.
     */
    private fun isLinkable(parametersDictionary: ParametersDictionary): Boolean =
            PaneLinkOptions.isLinkable(parametersDictionary[""])

    // region View holders
    private enum class ViewType {
        // The ordinals serve as the RecyclerView view-type ints: WORKSHEET is 0 and ADD_BUTTON is
        // 1.
        WORKSHEET, ADD_BUTTON
    }

    /**
     * Inner, so holders read the adapter's mode, items and link state directly. In each paired
     * list, index 0 is the top section and index 1 is the bottom one.
     */
    abstract inner class BaseViewHolder(binding: WorkspaceEditorWorksheetBinding) : RecyclerView.ViewHolder(binding.root) {
        private val containerView: ViewGroup = binding.root

        /**
         * Holds the snapshot listeners registered during bind; WorksheetViewHolder.unbind cancels
         * them all.
         */
        var subscriptions: MutableList<Subscription> = mutableListOf()

        val addWorksheetButton: ImageButton = binding.addWorksheetButton
        val worksheetShadow: View = binding.worksheetShadow
        /**
         * The two section containers; the split weights and the click, touch and long-click
         * listeners are set on these.
         */
        val worksheetSections = listOf(binding.worksheetTopSection, binding.worksheetBottomSection)
        val pendingWorksheetText: ViewGroup = binding.pendingWorksheetText
        val images: List<ImageView> = listOf(binding.sectionOneImage, binding.sectionTwoImage)
        val removeSectionOneButton: ImageButton = binding.removeSectionOneButton
        val removeSectionTwoButton: ImageButton = binding.removeSectionTwoButton
        val resourceContainer = listOf(binding.resourceOneContainer, binding.resourceTwoContainer)
        val resourceCovers = listOf(binding.resourceOneInfoCover, binding.resourceTwoInfoCover)
        val resourceTitles = listOf(binding.resourceOneTitle, binding.resourceTwoTitle)
        val resourceDescriptions = listOf(binding.resourceOneDescription, binding.resourceTwoDescription)
        val pendingWorksheetSectionText = listOf(binding.pendingWorksheetOneText, binding.pendingWorksheetTwoText)
        val splitWorksheetButton: ImageButton = binding.splitWorksheetButton
        val sectionGradients: List<View> = listOf(binding.sectionOneGradient, binding.sectionTwoGradient)
        val toggleOffLinkBadges: List<ImageView> = listOf(binding.toggleOffLinkBadgeOne, binding.toggleOffLinkBadgeTwo)
        val toggleLinkBadges: List<ImageView> = listOf(binding.toggleLinkBadgeOne, binding.toggleLinkBadgeTwo)
        val linkBadges: List<ImageView> = listOf(binding.linkBadgeOne, binding.linkBadgeTwo)

        abstract fun bind(position: Int)
        abstract fun unbind()
        /**
         * Hides every optional part and clears the section and add-button click listeners, so a
         * recycled holder keeps nothing from its previous item; bind then shows only what applies.
         */
        fun reset() {
            worksheetSections.forEach { it.setOnClickListener(null) }
            addWorksheetButton.setOnClickListener(null)
            pendingWorksheetText.visibility = View.GONE
            addWorksheetButton.visibility = View.GONE
            worksheetShadow.visibility = View.GONE
            images.forEach { it.visibility = View.GONE }
            splitWorksheetButton.visibility = View.GONE
            removeSectionOneButton.visibility = View.GONE
            removeSectionTwoButton.visibility = View.GONE
            resourceContainer.forEach { it.visibility = View.GONE }
            pendingWorksheetSectionText.forEach { it.visibility = View.GONE }
            splitWorksheetButton.visibility = View.GONE
            toggleOffLinkBadges.forEach { it.visibility = View.GONE }
            toggleLinkBadges.forEach { it.visibility = View.GONE }
            // A single-section layout is the default; bind shows the bottom section again when the
            // worksheet has two sections.
            worksheetSections[1].visibility = View.GONE
        }

        /**
         * Mode changes animate the already bound views instead of rebinding them.
         */
        abstract fun enterNormalMode()
        abstract fun enterNormalModeFromReordering()
        abstract fun enterReorderingMode()
        abstract fun enterLinkingMode()
    }

    /**
     * Cell for the two add-button positions at the ends of the list.
     */
    inner class AddViewHolder(binding: WorkspaceEditorWorksheetBinding)
        : BaseViewHolder(binding) {
        override fun bind(position: Int) {
            reset()

            // Outside normal mode the button stays hidden from reset, matching the faded-out state
            // that the linking and reordering animations leave.
            if (mode == EditorMode.NORMAL) {
                addWorksheetButton.visibility = View.VISIBLE
            }
            worksheetShadow.visibility = View.GONE
            addWorksheetButton.setOnClickListener {
                TrackerUtility.sendEvent("Tab Editor", "Add New")
                // Position 0 adds at the beginning; every other position, the trailing button
                // included, adds at the end. In the empty case the single cell is at 0, so it adds
                // at the beginning.
                if (position == 0) {
                    onAddItemToBeginning()
                } else {
                    onAddItemToEnd()
                }
            }
        }

        /**
         * An add cell registers no subscriptions or image loads, so there is nothing to release.
         */
        override fun unbind() {
        }

        /**
         * Fades the button in; it becomes visible at animation start so the fade can be seen. Add
         * cells use the animators' default duration, not animationDurationMillis.
         */
        override fun enterNormalMode() {
            AnimatorSet()
                    .apply {
                        play(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 0f, 1f))
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                addWorksheetButton.visibility = View.VISIBLE
                            }
                        })
                    }
                    .start()
        }

        /**
         * Fades out and sets GONE at the end, so the button stops taking clicks and space once it
         * is invisible.
         */
        override fun enterLinkingMode() {
            AnimatorSet()
                    .apply {
                        play(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 1f, 0f))
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                addWorksheetButton.visibility = View.GONE
                            }
                        })
                    }
                    .start()
        }

        /**
         * Same fade-in as enterNormalMode, used when returning from reordering.
         */
        override fun enterNormalModeFromReordering() {
            AnimatorSet()
                    .apply {
                        play(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 0f, 1f))
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                addWorksheetButton.visibility = View.VISIBLE
                            }
                        })
                    }
                    .start()
        }

        /**
         * Same fade-out as enterLinkingMode, used when entering reordering.
         */
        override fun enterReorderingMode() {
            AnimatorSet()
                    .apply {
                        play(ObjectAnimator.ofFloat(addWorksheetButton, View.ALPHA, 1f, 0f))
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                addWorksheetButton.visibility = View.GONE
                            }
                        })
                    }
                    .start()
        }
    }

    /**
     * Cell showing one worksheet with one or two sections, including covers, titles, snapshots,
     * link badges and edit buttons.
     */
    inner class WorksheetViewHolder(binding: WorkspaceEditorWorksheetBinding) : BaseViewHolder(binding) {
        /**
         * Which section the picker was opened for, and whether it returned a result; the next bind
         * uses both to clear the pending flags.
         */
        private var newSectionIndex = 0
        private var newSectionSelected = false
        /**
         * The worksheet from the last bind; the mode animations read its sections and do nothing
         * while it is null.
         */
        private var worksheet: Worksheet? = null

        override fun bind(position: Int) {
            reset()

            // The null sentinels and positions outside the list stop the bind here, leaving the
            // reset state.
            val worksheet = items.getOrNull(position) ?: return
            this.worksheet = worksheet

            // Hide the items at either end while linking.
            itemView.visibility = if (mode == EditorMode.LINKING && (position == 0 || position == itemCount - 1)) View.GONE else View.VISIBLE

            // Shown for every bound worksheet, while add cells keep it hidden.
            worksheetShadow.visibility = View.VISIBLE

            // Each touch event on a section asks the fragment to start a drag and returns false,
            // so the click and long-click listeners still run.
            worksheetSections.forEachIndexed { index, section ->
                section.setOnTouchListener { _, _ ->
                    fragment!!.onStartDrag(this)
                    isLongPressed = false
                    false
                }

                // A long click enters reordering; if the fragment refuses the reordering zoom, the
                // mode goes back to NORMAL. Returning false leaves the long click unconsumed.
                section.setOnLongClickListener {
                    TrackerUtility.sendEvent("Tab Editor", "Reorder Tabs")
                    fragment!!.onStartDrag(this)
                    isLongPressed = true
                    mode = EditorMode.REORDERING
                    if (!fragment!!.reorderingZoom(mode)) {
                        mode = EditorMode.NORMAL
                    }

                    false
                }
                // For a split worksheet, the weights divide the height by splitterPosition.
                // Example: 0.3 gives the top section 0.7 and the bottom section 0.3.
                if (worksheet.sections.size > 1) {
                    val params = section.layoutParams as LinearLayout.LayoutParams
                    when (index) {
                        0 -> params.weight = 1 - worksheet.splitterPosition
                        1 -> params.weight = worksheet.splitterPosition
                    }
                    section.layoutParams = params
                }
            }

            // Selection made on a new tab picker
            if (newSectionSelected && newSectionIndex < worksheet.sections.size) {
                // Clears the pending flags on the model once the picker has returned; the index
                // check guards against a worksheet that has fewer sections than before.
                worksheet.isPending = false
                worksheet.sections[newSectionIndex].isPending = false
                pendingWorksheetSectionText[newSectionIndex].visibility = View.GONE

                // A white placeholder is shown until a snapshot image loads into it.
                images[newSectionIndex].setImageResource(android.R.color.white)
            }

            // Pending sections get the picker click handler; the others show their content and get
            // a handler that reads the mode when clicked, not when bound.
            worksheet.sections.forEachIndexed { sectionsIndex, section ->
                if (section.isPending) {
                    resourcePending(worksheet, sectionsIndex)
                } else {
                    resourceContainer[sectionsIndex].visibility = View.VISIBLE
                    worksheetSections[sectionsIndex].setOnClickListener {
                        when (mode) {
                            EditorMode.NORMAL -> {
                                onSectionClicked(worksheet.id, section.id)
                            }
                            EditorMode.LINKING -> {
                                // Flips the toggle badge and the pending state together, then
                                // refreshes the linked count; taps on sections that are not
                                // linkable do nothing.
                                if (isLinkable(section)) {
                                    toggleOffLinkBadges[sectionsIndex].visibility = View.VISIBLE
                                    toggleLinkBadges[sectionsIndex].visibility =
                                            if (toggleLinkBadges[sectionsIndex].visibility == View.VISIBLE)
                                                View.GONE
                                            else
                                                View.VISIBLE
                                    toggleSectionLinking(section.id)
                                    updateWorksheetsLinkedCount()
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }

            // The whole worksheet is pending
            if (worksheet.isPending) {
                // Only the first resource container is hidden, since a pending worksheet shows a
                // single prompt.
                pendingWorksheetText.visibility = View.VISIBLE
                resourceContainer[0].visibility = View.GONE
            }

            // Uses 0 at position 0, otherwise items.size - 2, which is the worksheet count.
            // Example: items of size 5 give index 3, the slot after the last worksheet.
            addWorksheetButton.setOnClickListener {
                val worksheetIndex = if (position == 0) 0 else items.size - 2
                WorkspaceManager.addPendingWorksheet(worksheetIndex)
            }

            // Splitting is offered only in normal mode, and it is hidden again below when the
            // worksheet already has two sections.
            splitWorksheetButton.visibility =
                    if (mode == EditorMode.NORMAL) View.VISIBLE else View.GONE
            splitWorksheetButton.setOnClickListener {
                // A second, pending section is added only to a single-section worksheet, followed
                // by a full rebind to show it.
                if (worksheet.sections.size < 2) {
                    TrackerUtility.sendEvent("Tab Editor", "Split Tab")
                    WorkspaceManager.addPendingWorksheetSection(worksheet, 1)
                    notifyDataSetChanged()
                }
            }

            removeSectionOneButton.visibility =
                    if (mode == EditorMode.NORMAL) View.VISIBLE else View.GONE
            removeSectionOneButton.setOnClickListener {
                // A split worksheet loses only its first section; a single-section worksheet is
                // removed entirely through onItemRemoved.
                if (worksheet.sections.size > 1) {
                    removeSplitWorksheet(this, worksheet, 0)
                } else {
                    onItemRemoved(worksheet.id)
                }

                // Once anything has been removed, later binds load covers synchronously.
                firstRun = false
            }

            removeSectionTwoButton.visibility = View.GONE
            removeSectionTwoButton.setOnClickListener {
                removeSplitWorksheet(this, worksheet, 1)
                firstRun = false
            }

            // Hidden first, then shown just below only for a worksheet with two sections.
            worksheetSections[1].visibility = View.GONE

            if (worksheet.sections.size > 1) {
                worksheetSections[1].visibility = View.VISIBLE
                removeSectionTwoButton.visibility = if (mode == EditorMode.NORMAL) View.VISIBLE else View.GONE
                splitWorksheetButton.visibility = View.GONE
            }

            // The resource ids are gathered so the catalog is queried once per bind;
            // sectionResources maps each section id to its resolved id.
            val resources = mutableListOf<String>()
            val sectionResources = mutableMapOf<String, String>()

            worksheet.sections.forEachIndexed { sectionsIndex, section ->
                val worksheetSectionParametersDictionary = ParametersDictionary(section.settings)
                // A section with no settings is marked pending in the model and shown with the
                // picker prompt.
                if (worksheetSectionParametersDictionary.size <= 0) {
                    section.isPending = true
                    resourcePending(worksheet, sectionsIndex)
                }

                // The Id is normalized through the library catalog, the raw Id is used when
                // normalization returns null, and the section is skipped when both are null.
                if (worksheetSectionParametersDictionary[""] == "Resource") {
                    val resourceId = worksheetSectionParametersDictionary["Id"]
                    val actualResourceId = LogosServices.getLibraryCatalog().normalizeToActualResourceId(resourceId)
                            ?: resourceId
                    if (actualResourceId != null) {
                        resources.add(actualResourceId)
                        sectionResources[section.id] = actualResourceId
                    }
                }
            }

            // Only the id, title, custom title and version fields are requested from the catalog.
            val resourceFields = ResourceFieldSet(
                    ResourceField.RESOURCE_ID,
                    ResourceField.TITLE,
                    ResourceField.CUSTOM_TITLE,
                    ResourceField.VERSION
            )

            // A single lookup covers every collected id in any download state; the results are
            // keyed by resource id, and for duplicate ids associateBy keeps the last.
            val resourceInfoMap = JavaResourceInfoUtility.toJavaResourceInfos(
                    CommonLogosServices.getLibraryCatalog()
                            .getResourceInfos(
                                    EnumSet.allOf(DownloadState::class.java),
                                    false,
                                    null,
                                    resources,
                                    resourceFields
                            ))
                    .associateBy { resourceInfo -> resourceInfo.resourceId }

            // A second pass over the sections, now that the resource info is available.
            worksheet.sections.forEachIndexed { sectionsIndex, section ->
                val snapshotImage = images[sectionsIndex].apply {
                    visibility = View.VISIBLE
                }

                val sectionTitle: String?
                val resourceId = sectionResources[section.id]

                val worksheetSectionParametersDictionary = ParametersDictionary(section.settings)
                // A resolved resource shows its cover and prefers the custom title; if the catalog
                // returned no info for it, the title is null.
                if (resourceId != null) {
                    val resourceInfo = resourceInfoMap[resourceId]

                    if (resourceInfo != null) {
                        if (firstRun) {
                            resourceCovers[sectionsIndex].setResourceAsync(resourceInfo)
                        } else {
                            resourceCovers[sectionsIndex].setResource(resourceInfo)
                        }
                        sectionTitle = resourceInfo.customTitle ?: resourceInfo.title
                    } else {
                        sectionTitle = null
                    }
                } else {
                    // Sections that are not resources take their title and icon from
                    // NonResourceInfoUtility, based on the settings.
                    val info = NonResourceInfoUtility.getNonResourceInfo(worksheetSectionParametersDictionary)

                    sectionTitle = info.title

                    resourceCovers[sectionsIndex].setResource(info.imageResourceId, info.applyColorFilterToImage)
                }

                resourceTitles[sectionsIndex].text = sectionTitle

                // The description takes the first non-null of: the Title of a Factbook section,
                // the rendered Reference, the rendered guide key from a Key entry, then the
                // "title" setting.
                resourceDescriptions[sectionsIndex].text =
                        (if (worksheetSectionParametersDictionary[""] == "Factbook")
                            worksheetSectionParametersDictionary["Title"]
                        else
                            null)
                            ?: worksheetSectionParametersDictionary["Reference"]?.let { referenceString ->
                                LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
                                        .tryLoadReference(referenceString)
                                        ?.renderCurrentLocalePlainText()
                            }
                            ?: worksheetSectionParametersDictionary["Key"]?.let {
                                GuidePanelArguments.createFromLogos4FavoritesItemDictionary(worksheetSectionParametersDictionary)
                                        ?.second?.guideKey?.render()
                            }
                            ?: worksheetSectionParametersDictionary["title"]

                // Outside linking, the badge follows the saved link set; in linking mode the
                // toggle badges follow the pending map instead.
                linkBadges[sectionsIndex].visibility =
                        if (mode == EditorMode.NORMAL && section.linkSet == currentLinkSet)
                            View.VISIBLE
                        else
                            View.GONE
                toggleOffLinkBadges[sectionsIndex].visibility =
                        if (mode == EditorMode.LINKING)
                            View.VISIBLE
                        else
                            View.GONE
                toggleLinkBadges[sectionsIndex].visibility =
                        if (mode == EditorMode.LINKING && currentLinkSet == pendingLinkSetState[section.id])
                            View.VISIBLE
                        else
                            View.GONE

                // Populate the snapshot with the cached snapshot image.
                val snapshotUrl = WorkspaceSnapshotManager.getSnapshotUrl(fragment!!.requireContext(),
                        section.id)
                // A load is started only when the manager returns a non-empty URL. The memory
                // cache is skipped so each rebind reads the stored file, and the cache-key
                // signature makes a new key force a reload.
                if (snapshotUrl != "") {
                    Glide.with(fragment!!)
                            .load(snapshotUrl)
                            .apply(RequestOptions()
                                    .skipMemoryCache(true)
                                    .signature(ObjectKey(WorkspaceSnapshotManager.getCacheKey(section.id)))
                            )
                            .into(snapshotImage)
                }

                // Listen for snapshot changes.
                WorkspaceSnapshotManager.listenForSnapshot(object : WorkspaceSnapshotManager.Observer {
                    override fun onNext(imageFile: String) {
                        var glideImageFile = imageFile

                        if (!glideImageFile.contains("file://")) {
                            glideImageFile = "file://$glideImageFile"
                        }

                        Glide.with(snapshotImage)
                                .load(glideImageFile)
                                .apply(RequestOptions().signature(ObjectKey(WorkspaceSnapshotManager.getCacheKey(section.id))))
                                .into(snapshotImage)
                    }

                    override fun onError(error: Throwable?) {
                        // Snapshot errors are ignored here.
                    }

                    // Completion needs no handling; unbind cancels the subscription.
                    override fun onComplete() {
                    }
                }).addTo(subscriptions)
            }
        }

        /**
         * Cancelling subscriptions first stops onNext from loading into an image the holder may
         * next use for another worksheet; the picker flags are reset so they do not carry over.
         */
        override fun unbind() {
            subscriptions.unsubscribeAll()
            images.forEach { Glide.with(fragment!!).clear(it) }
            worksheet = null
            newSectionSelected = false
            newSectionIndex = 0
        }

        /**
         * All animators join a zero-length ValueAnimator anchor so they play together. Links are
         * judged by the saved linkSet, not by the pending map.
         */
        override fun enterNormalMode() {
            val worksheet = this.worksheet ?: return

            AnimatorSet()
                    .apply {
                        val play = play(ValueAnimator.ofFloat(0f, 0f))
                        worksheet.sections.forEachIndexed { i, section ->
                            play.with(ObjectAnimator.ofFloat(removeSectionOneButton, View.ALPHA, 0f, 1f))
                            play.with(ObjectAnimator.ofFloat(removeSectionTwoButton, View.ALPHA, 0f, 1f))
                            play.with(ObjectAnimator.ofFloat(splitWorksheetButton, View.ALPHA, 0f, 1f))
                            play.with(ObjectAnimator.ofFloat(toggleOffLinkBadges[i], View.ALPHA, 1f, 0f))
                            play.with(ObjectAnimator.ofFloat(sectionGradients[i], View.ALPHA, 1f, 0f))
                            val linkedSection = currentLinkSet == section.linkSet
                            if (linkedSection) {
                                play.with(ObjectAnimator.ofFloat(linkBadges[i], View.ALPHA, 0f, 1f))
                                play.with(ObjectAnimator.ofFloat(toggleLinkBadges[i], View.ALPHA, 1f, 0f))
                            }
                            // One listener is added per section, each capturing its own index and
                            // linked flag.
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    removeSectionOneButton.visibility = View.VISIBLE
                                    if (worksheet.sections.size > 1) {
                                        removeSectionTwoButton.visibility = View.VISIBLE
                                    } else {
                                        splitWorksheetButton.visibility = View.VISIBLE
                                    }
                                    if (linkedSection) {
                                        linkBadges[i].visibility = View.VISIBLE
                                    }
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                    toggleOffLinkBadges[i].visibility = View.GONE
                                    if (linkedSection) {
                                        toggleLinkBadges[i].visibility = View.GONE
                                    }
                                }
                            })
                        }
                        // animationDurationMillis (250 ms) applies to every child animator in the
                        // set.
                        setDuration(animationDurationMillis)
                    }
                    .start()
        }

        /**
         * Worksheet cells have no transition back from reordering.
         */
        override fun enterNormalModeFromReordering() {

        }

        /**
         * Worksheet cells have no reordering transition; the long click handles the mode and the
         * zoom.
         */
        override fun enterReorderingMode() {

        }

        /**
         * Mirror of enterNormalMode: the edit buttons fade out, and the link toggles and gradients
         * fade in.
         */
        override fun enterLinkingMode() {
            val worksheet = this.worksheet ?: return

            AnimatorSet()
                    .apply {
                        val play = play(ValueAnimator.ofFloat(0f, 0f))
                        worksheet.sections.forEachIndexed { i, section ->
                            play.with(ObjectAnimator.ofFloat(removeSectionOneButton, View.ALPHA, 1f, 0f))
                            play.with(ObjectAnimator.ofFloat(removeSectionTwoButton, View.ALPHA, 1f, 0f))
                            play.with(ObjectAnimator.ofFloat(splitWorksheetButton, View.ALPHA, 1f, 0f))
                            play.with(ObjectAnimator.ofFloat(toggleOffLinkBadges[i], View.ALPHA, 0f, 1f))
                            play.with(ObjectAnimator.ofFloat(sectionGradients[i], View.ALPHA, 0f, 1f))
                            // Sections already linked by their saved linkSet swap the static badge
                            // for the toggled-on badge.
                            if (currentLinkSet == section.linkSet) {
                                play.with(ObjectAnimator.ofFloat(linkBadges[i], View.ALPHA, 1f, 0f))
                                play.with(ObjectAnimator.ofFloat(toggleLinkBadges[i], View.ALPHA, 0f, 1f))
                                addListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationStart(animation: Animator) {
                                        toggleLinkBadges[i].visibility = View.VISIBLE
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        linkBadges[i].visibility = View.GONE
                                    }
                                })
                            }
                            addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationStart(animation: Animator) {
                                    toggleOffLinkBadges[i].visibility = View.VISIBLE
                                }

                                // The edit buttons become GONE only when the fade ends, so they
                                // stay visible during it.
                                override fun onAnimationEnd(animation: Animator) {
                                    removeSectionOneButton.visibility = View.GONE
                                    removeSectionTwoButton.visibility = View.GONE
                                    splitWorksheetButton.visibility = View.GONE
                                }
                            })
                        }
                        setDuration(animationDurationMillis)
                    }
                    .start()
        }

        /**
         * Hides the section's content, clears its image, shows the pending prompt and makes a tap
         * open the picker, except in linking mode.
         */
        private fun resourcePending(worksheet: Worksheet, sectionIndex: Int) {
            resourceContainer[sectionIndex].visibility = View.GONE
            images[sectionIndex].setImageResource(0)

            pendingWorksheetSectionText[sectionIndex].visibility = View.VISIBLE

            worksheetSections[sectionIndex].setOnClickListener {
                if (mode != EditorMode.LINKING) {
                    openPicker(worksheet, sectionIndex)
                }
            }
        }

        /**
         * Records which section the picker serves, then navigates; if screenNavigator is null,
         * nothing happens.
         */
        private fun openPicker(worksheet: Worksheet, sectionIndex: Int) {
            newSectionSelected = false
            newSectionIndex = sectionIndex

            screenNavigator
                    ?.buildNavigation(WorksheetPickerScreen(WorksheetPickerScreen.Tab.LIBRARY))
                    ?.forResult { result ->
                        newSectionSelected = true
                        // The model is updated first, and the full rebind then clears the pending
                        // flags through newSectionSelected.
                        WorkspaceManager.replacePendingWorksheetSection(worksheet, sectionIndex, result)
                        notifyDataSetChanged()
                    }
                    ?.go()
        }
    }
    // endregion

    // region Globals
    private val animationDurationMillis = 250L
    // endregion
}
