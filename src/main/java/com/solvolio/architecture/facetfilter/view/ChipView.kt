/*
 * Shows applied filter terms as chips in a FlexboxLayout, one inflated chip per term, labelled
 * with its chipLabel. Tapping a chip removes it from the container and then reports the term
 * through the removed callback. addAllChips replaces the current chips, while addChips appends to
 * them.
 */
package com.solvolio.architecture.facetfilter.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FilterChipBinding
import com.solvolio.view.childrenOfType

open class ChipView<T: IChipTerm>(
        val chipContainer: FlexboxLayout,
        val removed: (selectedTerm: T) -> Unit,
        val context: Context?
) {
    val layoutInflater: LayoutInflater = LayoutInflater.from(context)!!

    fun addAllChips(filtersAppliedList: List<T>) {
        chipContainer.removeAllViews()
        addChips(filtersAppliedList)
    }

    fun addChips(filtersAppliedList: List<T>) {
        for (term in filtersAppliedList) {
            showSelectedFilterItem(term)
        }
    }

    open fun showSelectedFilterItem(filterTerm: T) {
        // The chip is inflated without a parent, so its layout params come from addView rather
        // than from its XML root attributes.
        val chipCell = FilterChipBinding.inflate(layoutInflater)
        val view = chipCell.root
        chipCell.chipTitle.text = filterTerm.chipLabel
        view.setOnClickListener {
                chipContainer.removeView(view)
                removed(filterTerm)
        }
        chipContainer.addView(view)
    }

    fun clear() {
        chipContainer.removeAllViews()
    }

    /**
     * Matches on the displayed chip title, so terms that share a label cannot be told apart here.
     */
    fun isTagApplied(tagText: String): Boolean {
        for (i in 0 until chipContainer.childCount) {
            val chipView = chipContainer.getChildAt(i)
            val chipText = chipView.findViewById<TextView>(R.id.chip_title).text
            if (chipText == tagText)
                return true
        }
        return false
    }

    fun setEnabled(enabled: Boolean) {
        setEnabled(chipContainer, enabled)
    }

    private fun setEnabled(view: ViewGroup, enabled: Boolean) {
        view.isEnabled = enabled

        view.childrenOfType(ViewGroup::class.java).forEach {
            setEnabled(it, enabled)
        }
    }
}
