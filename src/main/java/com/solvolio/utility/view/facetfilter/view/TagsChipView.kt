/*
 * Adds one inflated chip row to the FlexboxLayout for each selected term. The row shows the term's
 * label and count, and its two buttons are wired to the constructor callbacks.
 */
package com.solvolio.utility.view.facetfilter.view

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexboxLayout
import com.solvolio.commonlogos.databinding.FilterChipRowBinding
import com.solvolio.utility.view.facetfilter.viewinterface.IChipTerm

/**
 * The base class receives an empty lambda, so removal and apply-to-all are handled only by the two
 * callbacks given here.
 */
class TagsChipView<T : IChipTerm>(chipContainerLayout: FlexboxLayout, val removedFunction: (T, View) -> Unit, val applyToAllFunction: (T, View) -> Unit, viewContext: Context) : ChipView<T>(chipContainerLayout, { }, viewContext) {
    override fun showSelectedFilterItem(filterTerm: T) {
        val chipRow = FilterChipRowBinding.inflate(layoutInflater)
        val chipRowBody = chipRow.root
        chipRow.chipTitle.setText(filterTerm.chipLabel)
        chipRow.chipCount.setText(filterTerm.chipCount)
        // Both callbacks receive this row's root view, which is the view added to chipContainer
        // below.
        chipRow.applyToAll.setOnClickListener { applyToAllFunction(filterTerm, chipRowBody) }
        chipRow.removeTag.setOnClickListener { removedFunction(filterTerm, chipRowBody) }
        chipContainer.addView(chipRowBody)
    }
}
