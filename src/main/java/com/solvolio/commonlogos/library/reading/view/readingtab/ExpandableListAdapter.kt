/*
 * Shows the reading plans tab as an expandable list with four groups in a fixed order: a Read
 * Later drill-down row, a Group Readings drill-down row, the plans in progress and the completed
 * plans. The PlanType ordinal is used both as the group position and as the group id, so every
 * lookup, count and view choice branches on that ordinal. The caller supplies the plan lists
 * through setReadingPlanLists, which also restores which groups were collapsed from shared
 * preferences. Each later collapse or expand writes that state back. Loading document ids and
 * removals change the in-memory lists and trigger a refresh.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.EmptyStateViewManager
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListDrillDownBinding
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListItemBinding
import com.solvolio.commonlogos.databinding.ReadingPlanReadingPlansListItemCompleteBinding
import com.solvolio.commonlogos.library.reading.model.IReadingPlansListItemInfo
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListDrillDownInfo
import com.solvolio.commonlogos.library.reading.model.ReadingPlansListItemInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.view.LogosExpandableListAdapter

class ExpandableListAdapter(
    readLater: ReadingPlansListDrillDownInfo,
    groupReadings: ReadingPlansListDrillDownInfo,
    val activity: Activity,
    private val addPlanListener: View.OnClickListener,
) : LogosExpandableListAdapter(activity) {

    /**
     * Group position indexes this array directly, so declaration order is display order; COMPLETED
     * has to stay last because getGroupCount hides a trailing group.
     */
    private val planTypes = PlanType.values()

    /**
     * Each drill-down info is wrapped in a one-element list so getGroup can return every group as
     * a List; the drill-down bind methods read index 0.
     */
    private val readLater = listOf(readLater)
    private val groupReadings = listOf(groupReadings)

    private val plansInProgress = ArrayList<ReadingPlansListItemInfo>()
    private val completedPlans = ArrayList<ReadingPlansListItemInfo>()
    /**
     * Ids are appended in call order, and an id passed twice is stored twice.
     */
    private val plansProcessing = ArrayList<String>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(
        ApplicationUtility.getApplicationContext()
    )

    /**
     * False until the first setReadingPlanLists call; nothing in this class sets it back.
     */
    var isLoaded: Boolean = false
        private set

    fun setReadingPlanLists(
        plansInProgress: List<ReadingPlansListItemInfo>,
        completedPlans: List<ReadingPlansListItemInfo>,
    ) {
        // Copies the caller's items into the adapter's own lists, so later changes to the
        // arguments are not seen until the next call.
        this.plansInProgress.clear()
        this.plansInProgress.addAll(plansInProgress)

        this.completedPlans.clear()
        this.completedPlans.addAll(completedPlans)

        // Retrieve collapsed groups from preferences and set it on superclass.
        val collapsedGroups = ArrayList<Long>()
        if (
            preferences.getBoolean(
                "LIBRARY_READING_COMPLETED_COLLAPSED",
                false
            )
        ) {
            // Group id is the enum ordinal, so COMPLETED becomes 3L, the same mapping
            // saveCollapsedState tests for.
            collapsedGroups.add(PlanType.COMPLETED.ordinal.toLong())
        }

        if (
            preferences.getBoolean(
                "LIBRARY_READING_NOW_COLLAPSED",
                false
            )
        ) {
            collapsedGroups.add(PlanType.IN_PROGRESS.ordinal.toLong())
        }
        setCollapsedGroups(collapsedGroups)

        isLoaded = true

        notifyDataSetChanged()
    }

    private fun saveCollapsedState() {
        // Both flags are written on every save, so expanding a group clears its stored flag
        // instead of leaving a stale true.
        val collapsedGroups = collapsedGroups
        preferences.edit()
            .putBoolean(
                "LIBRARY_READING_COMPLETED_COLLAPSED",
                collapsedGroups.contains(PlanType.COMPLETED.ordinal.toLong())
            )
            .putBoolean(
                "LIBRARY_READING_NOW_COLLAPSED",
                collapsedGroups.contains(PlanType.IN_PROGRESS.ordinal.toLong())
            )
            .apply()
    }

    fun setLoadingReadingPlanDocuments(loadingDocumentId: String) {
        plansProcessing.add(loadingDocumentId)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first in-progress plan with a matching id; when none matches, nothing is
     * refreshed.
     */
    fun removeReadingPlan(readingPlanId: String) {
        val position =
            plansInProgress.indexOfFirst { it.planId == readingPlanId }
        if (position != -1) {
            plansInProgress.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Returns the backing list itself, so a caller's reference sees ids added later.
     */
    fun getProcessingPlans(): List<String> = plansProcessing

    override fun getGroupLabel(groupPosition: Int): String {
        val readingPlanMenuItem = planTypes[groupPosition]
        return getString(readingPlanMenuItem.titleId)
    }

    /**
     * Example: with no completed plans this returns 4 - 1 = 3, which hides COMPLETED because it is
     * the last ordinal.
     */
    override fun getGroupCount(): Int {
        return if (completedPlans.isEmpty()) {
            planTypes.size - 1
        } else {
            planTypes.size
        }
    }

    override fun getGroup(groupPosition: Int): List<IReadingPlansListItemInfo> {
        return when (planTypes[groupPosition]) {
            PlanType.READ_LATER -> readLater
            PlanType.GROUP_READINGS -> groupReadings
            PlanType.IN_PROGRESS -> plansInProgress
            PlanType.COMPLETED -> completedPlans
        }
    }

    /**
     * An empty in-progress group still reports one child so the empty-state row is drawn, and the
     * drill-down groups report none because their content is shown in the group row itself.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return when {
            isEmptyInProgressGroup(groupPosition) -> 1
            PlanType.isDrillDownPosition(groupPosition) -> 0
            else -> getGroup(groupPosition).size
        }
    }

    /**
     * Feeds the header badge: an empty in-progress group shows 0 even though getChildrenCount
     * reports 1 for its empty-state row.
     */
    private fun getCountToDisplay(groupPosition: Int): Int {
        return if (isEmptyInProgressGroup(groupPosition)) {
            0
        } else {
            getChildrenCount(groupPosition)
        }
    }

    //region Nullable return
    /**
     * Get the data associated with a child.
     *
     * @param groupPosition zero-based group position
     * @param childPosition zero-based child position within the group
     * @return the child row object, which in this case is a ReadingPlansListItemInfo
     */
    override fun getChild(groupPosition: Int, childPosition: Int): ReadingPlansListItemInfo? {
        // Gives null for an out-of-range child, or for an item that is not a
        // ReadingPlansListItemInfo, so the bind methods skip binding in those cases.
        val item = getGroup(groupPosition).getOrNull(childPosition)
        return item as? ReadingPlansListItemInfo
    }
    //endregion

    //region Not Nullable return

    /**
     * {@inheritDoc}
     *
     * Get the View that will be presented for the given child and group positions.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        // The checks run in order, so the empty in-progress case is taken before the normal
        // in-progress row; every other group with children falls through to the completed layout.
        // A new view is inflated on each call and convertView is not read.
        return when {
            isEmptyInProgressGroup(groupPosition) -> {
                val emptyStateView = createInProgressEmptyStateView(parent)
                bindEmptyReadingNowView(emptyStateView)
                emptyStateView
            }
            PlanType.isInProgress(groupPosition) -> {
                val readingPlanView = createReadingNowView(parent)
                bindReadingNowView(readingPlanView, groupPosition, childPosition)
                readingPlanView
            }
            else -> {
                val completedPlanView = createCompletedView(parent)
                bindCompletedView(completedPlanView, groupPosition, childPosition)
                completedPlanView
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     * Get the View that will be presented for the given group position.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        return when {
            // Positions 0 and 1 share the drill-down layout and differ only in which info is
            // bound; the last two positions both get the header layout.
            PlanType.isReadLater(groupPosition) -> {
                createDrillDownView(parent)
                    .also { bindReadLaterView(it) }
            }
            PlanType.isGroupReadings(groupPosition) -> {
                createDrillDownView(parent)
                    .also { bindGroupReadings(it) }
            }
            PlanType.isInProgress(groupPosition) -> {
                createGroupHeading(parent)
                    .also { bindHeaderView(it, groupPosition, isExpanded) }
            }
            else -> {
                createGroupHeading(parent)
                    .also { bindHeaderView(it, groupPosition, isExpanded) }
            }
        }
    }
    //endregion Not Nullable return

    override fun onGroupCollapsed(groupPosition: Int) {
        // Lets the superclass update its collapsed set first, because saveCollapsedState reads
        // that set.
        super.onGroupCollapsed(groupPosition)
        saveCollapsedState()
    }

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
        saveCollapsedState()
    }

    private fun createDrillDownView(parent: ViewGroup): View {
        val binding = ReadingPlanReadingPlansListDrillDownBinding.inflate(
            layoutInflater,
            parent,
            false,
        )
        // The bind methods later take the holder back from the view's tag.
        DrillDownViewHolder().linkWith(binding)
        return binding.root
    }

    private fun createGroupHeading(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.reading_plan_reading_plans_list_header, parent, false)
    }

    private fun createCompletedView(parent: ViewGroup): View {
        val binding = ReadingPlanReadingPlansListItemCompleteBinding.inflate(
            layoutInflater,
            parent,
            false,
        )
        CompletedViewHolder().linkWith(binding)
        return binding.root
    }

    private fun createReadingNowView(parent: ViewGroup): View {
        val binding = ReadingPlanReadingPlansListItemBinding.inflate(layoutInflater, parent, false)
        ViewHolder().linkWith(binding)
        return binding.root
    }

    private fun isEmptyInProgressGroup(groupPosition: Int): Boolean {
        // True only for the in-progress position while no plans are in progress, whatever the
        // completed list holds.
        return PlanType.isInProgress(groupPosition) && plansInProgress.isEmpty()
    }

    private fun createInProgressEmptyStateView(parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.empty_state, parent, false)
    }

    /**
     * The safe cast means a view whose tag is not a DrillDownViewHolder is left unbound instead of
     * throwing.
     */
    private fun bindReadLaterView(view: View) = (view.tag as? DrillDownViewHolder)?.bind(readLater[0])

    private fun bindGroupReadings(view: View) = (view.tag as? DrillDownViewHolder)?.bind(groupReadings[0])

    private fun bindHeaderView(view: View, groupPosition: Int, isExpanded: Boolean) {
        // A hard cast, so the root of the header layout has to be an ExpandableHeaderView or this
        // throws.
        val expandableHeaderView = view as ExpandableHeaderView
        expandableHeaderView.setExpanded(isExpanded)
        expandableHeaderView.titleView.text = getGroupLabel(groupPosition)
        if (isShowGroupItemCount()) {
            expandableHeaderView.setItemCount(getCountToDisplay(groupPosition))
        }
        // Only the in-progress header gets the add-plan button and listener; the completed header
        // keeps whatever visibility its layout declares.
        if (PlanType.isInProgress(groupPosition)) {
            expandableHeaderView.addPlanButton.setOnClickListener(addPlanListener)
            expandableHeaderView.addPlanButton.visibility = View.VISIBLE
        }
    }

    private fun bindCompletedView(view: View, groupPosition: Int, childPosition: Int) {
        // Throws if the tag is not a CompletedViewHolder; a null child leaves the row unbound.
        val completedViewHolder = view.tag as CompletedViewHolder
        getChild(groupPosition, childPosition)?.let(completedViewHolder::bind)
    }

    private fun bindReadingNowView(view: View, groupPosition: Int, childPosition: Int) {
        val viewHolder = view.tag as ViewHolder

        getChild(groupPosition, childPosition)?.let(viewHolder::bind)
    }

    private fun bindEmptyReadingNowView(view: View) {
        // The empty state's action button uses the same listener as the header's add-plan button.
        val emptyStateViewManager =
            EmptyStateViewManager(
                view,
                R.attr.readingPlansEmptyStateImage,
                R.string.reading_plan_empty_state_title,
                R.string.reading_plan_empty_state_description,
                R.string.reading_plan_empty_state_start_reading_plan,
                addPlanListener
            )
        emptyStateViewManager.show(true)
    }

    /**
     * Always true, so bindHeaderView sets a count on every header.
     */
    override fun isShowGroupItemCount(): Boolean {
        return true
    }

    /**
     * Type-safe mapping between group positions and title IDs.
     */
    enum class PlanType(
        @StringRes
        val titleId: Int,
    ) {
        READ_LATER(R.string.read_later),
        GROUP_READINGS(R.string.group_readings),
        IN_PROGRESS(R.string.reading_plan_in_progress),
        COMPLETED(R.string.reading_plan_completed_title),
        ;

        companion object {
            /**
             * Example: positions 0 and 1 return true; 2 and 3 return false and so use the group's
             * list size as the child count.
             */
            fun isDrillDownPosition(groupPosition: Int): Boolean {
                val itemId = groupPosition
                return ((READ_LATER.ordinal == itemId) || (GROUP_READINGS.ordinal == itemId))
            }

            fun isReadLater(groupPosition: Int) = (READ_LATER.ordinal == groupPosition)

            fun isGroupReadings(groupPosition: Int) = (GROUP_READINGS.ordinal == groupPosition)

            fun isInProgress(groupPosition: Int) = (IN_PROGRESS.ordinal == groupPosition)
        }
    }
}
