/*
 * Feeds an expandable list with passages drawn from PassageGroup sections, deciding per group
 * whether to draw a titled header with child rows or, for an untitled group, a single passage row
 * in the group slot. Passage rows come in a compact or a medium layout, chosen from the listener
 * each time a row is created. The view holder built with each row stores itself in the row's tag,
 * and every later bind and click path finds it there. Clicks, long clicks and checkbox taps come
 * back through the adapter, which keeps the selected passages and reports changes to the listener.
 * Text size and font are read from the settings model on each bind, so refreshing only requires
 * rebinding rows.
 */
package com.solvolio.commonlogos.passagelists.view

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.databinding.PassageListItemCompactBinding
import com.solvolio.commonlogos.databinding.PassageListItemMedBinding
import com.solvolio.commonlogos.passagelists.model.PassageData
import com.solvolio.commonlogos.passagelists.model.PassageGroup
import com.solvolio.commonlogos.passagelists.viewinterface.IPassageListItemClickListener
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.ResourceDisplaySettings.DigitalLibrarySettings
import com.solvolio.utility.view.LogosExpandableListAdapter
import com.solvolio.utility.view.facetfilter.view.FilterParentItemView
import kotlinx.coroutines.launch

/**
 * Adapter for showing a set of PassageData items in sections using a LogosExpandableListView.
 */
class PassageListAdapter(private val listener: IPassageListItemClickListener, context: Context,
    val items: List<PassageGroup>) :  LogosExpandableListAdapter(context) {

    /**
     * Checked by refreshIfNecessary; a setting outside this set never triggers a rebind.
     */
    companion object {
        /**
         * The digital library settings that require the table to be refreshed.
         */
        private val settingsRequireRefresh = setOf (
            DigitalLibrarySettings.SCALING_FACTOR_2,
            DigitalLibrarySettings.DEFAULT_READING_FONT
        )
    }

    /**
     * Read on every bind for the text scale and default font, so rows reflect its current values
     * rather than those at construction.
     */
    private val settingsModel: SettingsModel = LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    /**
     * Reassigned by select, so a list obtained earlier through selectedPassages stops tracking the
     * selection after a later select call; checkbox taps change the current list in place.
     */
    private var _selectedPassages = mutableListOf<PassageData>()
    val selectedPassages: MutableList<PassageData> get() {return _selectedPassages }

    override fun getGroupLabel(groupPosition: Int): String {
        return items[groupPosition].title
    }

    override fun getGroupCount(): Int {
        return items.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // An untitled group reports no children because its passage is drawn in the group row
        // itself by getGroupView.
        return if (isGrouped(groupPosition)) items[groupPosition].items.size else 0
    }

    override fun getGroup(groupPosition: Int): List<PassageData> {
        return items[groupPosition].items
    }

    override fun getChild(groupPosition: Int, childPosition: Int): PassageData {
        return items[groupPosition].items[childPosition]
    }

    override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup
    ): View {

        // bind to an existing view or inflate a new view.

        var view = convertView
        // A recycled row is kept only if its layout matches the current compact setting; e.g. a
        // compact row offered after the listener switched to medium is dropped and a medium row is
        // inflated.
        if (view == null ||
                !canReuseView(view)) {
            view = createPassageView(parent)
        }

        // bind to data model  => set clicks, set text,
        bindPassageView(view, groupPosition, childPosition)

        return view;
    }


    override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup
    ): View {

        val view: View
        // Header views are inflated fresh on each call and convertView is not reused here; an
        // untitled group shows its first passage, position 0, as a regular row.
        if (isGrouped(groupPosition)) {
            view = layoutInflater.inflate(R.layout.passage_list_header, parent, false)
            bindHeaderView(view, groupPosition, isExpanded)
        } else {
            view = createPassageView(parent)
            bindPassageView(view, groupPosition, 0)
        }
        return view
    }

    /**
     * Set the current selection.
     */
    fun select(passageData: PassageData?) {
        // Replaces the whole selection: null clears it, otherwise the passage becomes the only
        // selected item.
        _selectedPassages = if (passageData != null) {
            mutableListOf(passageData)
        } else {
            mutableListOf()
        }
    }

    fun onItemLongClicked(groupPosition: Int, childPosition: Int): Boolean {
        listener.onPassageLongClicked(items[groupPosition].items[childPosition])
        return true
    }

    /**
     * Adds the passage to or removes it from the selection according to the checkbox state,
     * then notifies the listener.
     */
    fun onPassageCheckboxClicked(
        checkbox: CheckBox, groupPosition: Int, childPosition: Int) {

        // The checkbox already holds its new state when this runs, so checked means add and
        // unchecked means remove; the listener then receives the passage and the selection size
        // after the change.
        if (checkbox.isChecked) {
            _selectedPassages.add(items[groupPosition].items[childPosition])
        } else {
            _selectedPassages.remove(items[groupPosition].items[childPosition])
        }
        listener.onCheckboxClicked(items[groupPosition].items[childPosition], _selectedPassages.size)
    }

    fun onPassageClicked(view: View, groupPosition: Int, childPosition: Int) {
        // In select mode a tap toggles the row's checkbox in code and then takes the same path as
        // a direct checkbox tap, keeping the box and the selection in step.
        if (listener.isInSelect()) {
            val checkbox = if (view.tag is CompactPassageViewHolder) {
                (view.tag as CompactPassageViewHolder).checkbox
            } else {
                (view.tag as MediumPassageViewHolder).checkbox
            }
            checkbox.isChecked = !checkbox.isChecked
            onPassageCheckboxClicked(checkbox, groupPosition, childPosition)

        }

        // The reference click runs in the view's lifecycle coroutine scope, whether or not select
        // mode is on, so it is skipped when no lifecycle owner is found for the view.
        val lifecycleOwner = view.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycleScope?.launch {
            val ref = items[groupPosition].items[childPosition]
            listener.onReferenceClicked(ref)
        }
    }

    /**
     * Trigger an update to the cells if certain digital library settings change.
     */
    fun refreshIfNecessary(setting: DigitalLibrarySettings) {
        // notifyDataSetChanged makes the list rebind its rows, which reapplies text size and font
        // in each holder's bind.
        if (setting in settingsRequireRefresh) {
            notifyDataSetChanged()
        }
    }

    private fun bindHeaderView(view: View, groupPosition: Int, isExpanded: Boolean) {
        // The header layout's root must be a FilterParentItemView or this cast fails; the count
        // shown comes from getChildrenCount, so it matches the rows under the header.
        with (view as FilterParentItemView) {
            setVisible(showGroupHeaders)
            setTitle(getGroupLabel(groupPosition))
            setExpanded(isExpanded)
            if (isShowGroupItemCount()) {
                setItemCount(getChildrenCount(groupPosition))
            }
        }
    }

    private fun bindPassageView(view: View, groupPosition: Int, childPosition: Int) {
        // Relies on the holder stored in the tag by createPassageView; any view without a compact
        // holder is treated as medium.
        if (view.tag is CompactPassageViewHolder) {
            (view.tag as CompactPassageViewHolder).bind(groupPosition, childPosition)
        } else {
            (view.tag as MediumPassageViewHolder).bind(groupPosition, childPosition)
        }
    }

    private fun createPassageView(parent: ViewGroup): View {
        return if (listener.isCompact()) {
            // The holder made in apply is not returned; its init block stores it in the root's
            // tag, which keeps it alive and lets bind and click code find it.
            PassageListItemCompactBinding
                    .inflate(layoutInflater, parent, false)
                    .apply {
                        CompactPassageViewHolder(this)
                    }.root
        } else {
            PassageListItemMedBinding
                    .inflate(layoutInflater, parent, false)
                    .apply {
                        MediumPassageViewHolder(this)
                    }.root
        }
    }

    /**
     * @return true if the given views are compatible with each other in their view type i.e.
     * the view holders matches the same arrangement of fields, (compacts with compacts and
     * non-compacts with non-compacts).
     */
    private fun canReuseView(convertView: View): Boolean {
        return (convertView.tag is CompactPassageViewHolder) == listener.isCompact()
    }

    /**
     * Return true if the items at the given index are grouped.
     */
    private fun isGrouped(groupPosition: Int): Boolean {
        // A group whose title is empty counts as ungrouped, which changes both its child count and
        // how its group row is drawn.
        return items[groupPosition].title != ""
    }

    private fun getTextSizeSP(): Float {
        // For example, a text scale of 1.5 gives 39, applied in SP units so the system font scale
        // also applies.
        return settingsModel.textScale * 26f
    }

    inner class CompactPassageViewHolder(val binding: PassageListItemCompactBinding) {
        val checkbox = binding.listItemCompactCheckbox
        val title = binding.listItemCompactTitle

        init {
            binding.root.tag = this
        }

        /**
         * Click listeners are set again on every bind because recycled rows are reused for other
         * positions and these lambdas capture the positions given here.
         */
        fun bind(groupPosition: Int, childPosition: Int) {
            // The size is applied on every bind, so a changed setting reaches recycled rows.
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSP())
            // Outside select mode a row tap only tells the listener a cell was tapped; the title's
            // own listener still goes through onPassageClicked.
            binding.root.setOnClickListener {
                if (listener.isInSelect()) {
                    onPassageClicked(binding.root, groupPosition, childPosition)
                } else {
                    listener.onPassageCellClicked()
                }
            }
            binding.root.setOnLongClickListener { onItemLongClicked(groupPosition, childPosition) }
            checkbox.setOnClickListener {
                onPassageCheckboxClicked(checkbox, groupPosition, childPosition)
            }
            checkbox.visibility = if (listener.isInSelect()) View.VISIBLE else View.GONE
            // contains uses PassageData equality, and the box is forced unchecked outside select
            // mode so a recycled row never shows a stale check.
            checkbox.isChecked = listener.isInSelect() &&
                    selectedPassages.contains(items[groupPosition].items[childPosition])
            title.setOnClickListener {
                onPassageClicked(binding.root, groupPosition, childPosition)
            }
            title.text = items[groupPosition].items[childPosition].title
        }
    }

    inner class MediumPassageViewHolder(val binding: PassageListItemMedBinding) {

        val constraint = binding.listItemMedConstraint
        val checkbox = binding.listItemMedCheckbox
        val title = binding.listItemMedTitle
        val body = binding.listItemMedBody

        init {
            binding.root.tag = this
        }

        fun bind(groupPosition: Int, childPosition: Int) {
            binding.root.setOnClickListener {
                if (listener.isInSelect()) {
                    onPassageClicked(binding.root, groupPosition, childPosition)
                } else {
                    listener.onPassageCellClicked()
                }
            }
            binding.root.setOnLongClickListener { onItemLongClicked(groupPosition, childPosition) }
            checkbox.setOnClickListener { onPassageCheckboxClicked(checkbox, groupPosition, childPosition) }
            checkbox.visibility = if (listener.isInSelect()) View.VISIBLE else View.GONE
            checkbox.isChecked = listener.isInSelect() &&
                    selectedPassages.contains(items[groupPosition].items[childPosition])
            title.setOnClickListener {
                onPassageClicked(binding.root, groupPosition, childPosition)
            }
            title.text = items[groupPosition].items[childPosition].title
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSP())
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSP())
            // The font is rebuilt from the settings model on every bind, so a changed default font
            // reaches recycled rows after a refresh.
            body.typeface = FontManager.createFont(settingsModel.defaultFont, 0)
            val bodyText = items[groupPosition].items[childPosition].body
            // With a null body the view is hidden and keeps its old text, which stays out of sight
            // until a later bind with a body replaces it.
            this.body.visibility = if ((bodyText != null)) View.VISIBLE else View.GONE
            // Do Not Set the text if the body in null
            bodyText?.let {
                body.text = bodyText
            }
        }
    }

}
