package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FilterChipBinding
import com.solvolio.utility.view.childrenOfType
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm

/**
 * A control which displays a series of Chips, removing them if tapped within the Chip.
 *
 * The term is removed from the container immediately, and the removed action is called
 * to notify the observer.
 *
 * @param context the UI context of the view
 * @param chipContainer the FlexboxLayout which will hold the views
 * @param removed a function that uses a T to remove the view from a list of displayed filter terms.
 */
open class ChipView<T: IChipTerm>(
    val chipContainer: FlexboxLayout,
    val removed: (term: T) -> Unit,
    val context: Context?
) {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Clears and then adds all chips to the chip container.
     *
     * Appropriate when something has changed, and the views should reflect
     * the currently selected filters.
     *
     * @param filtersAppliedList The static chips as of end of the triggering operation, in order.
     */
    fun addAllChips(filtersAppliedList: List<T>) {
        // Clearing first lets repeated calls show exactly the given list instead of appending
        // duplicates.
        chipContainer.removeAllViews()
        for (filterTerm in filtersAppliedList){
            showSelectedFilterItem(filterTerm)
        }
    }

    /**
     * Adds all chips to the chip container.
     *
     * Appropriate when tags are being shown "for now", and will be added again later.
     *
     * @param filtersAppliedList The static chips as of end of the triggering operation, in order.
     */
    fun addChips(filtersAppliedList: List<T>){ //used to show the tags based upon the terms supplied
        // Nothing is cleared here, so calling this twice with the same list shows each chip twice.
        for (filterTerm in filtersAppliedList){
            showSelectedFilterItem(filterTerm)
        }
    }

    open fun showSelectedFilterItem(filterTerm: T) {
        val binding = FilterChipBinding.inflate(layoutInflater)
        val view = binding.root

        binding.chipTitle.text = filterTerm.chipLabel
        view.setOnClickListener {
            // The chip is removed before the callback runs, so `removed` already sees the
            // container without it.
            chipContainer.removeView(view)
            removed(filterTerm)
        }

        chipContainer.addView(view)
    }

    /**
     * Removes all chips from the View hierarchy.
     */
    fun clear() {
        chipContainer.removeAllViews()
    }

    /**
     * Matches on the visible label text, so every child is assumed to be a chip holding a
     * chip_title view.
     */
    fun isTagApplied(tagText: String): Boolean {
        val count = chipContainer.childCount
        for (i in 0 until count) {
            val tag = chipContainer.getChildAt(i)
            if (tag.findViewById<TextView>(R.id.chip_title).text == tagText) {
                return true
            }
        }

        return false
    }

    fun setEnabled(enabled: Boolean) {
        setEnabled(chipContainer, enabled)
    }

    /**
     * Recurses through nested ViewGroups. Children that are not ViewGroups are not changed by this
     * method.
     */
    private fun setEnabled(view: ViewGroup, enabled: Boolean){
        view.isEnabled = enabled

        view.childrenOfType(ViewGroup::class.java).forEach { subView ->
            setEnabled(subView, enabled)
        }
    }

}
