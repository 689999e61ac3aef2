package com.solvolio.commonlogos.passagelists.viewinterface

import com.solvolio.commonlogos.passagelists.model.PassageData

/**
 * Interface that is required to support click listeners in the passage list
 */
interface IPassageListItemClickListener {
    // Return true if this cell should be displayed in compact mode
    fun isCompact(): Boolean

    // Return true if at least one cell is in multi-select mode
    fun isInSelect(): Boolean {
        // Defaults to false, so an implementer without multi-select need not override it. Apart
        // from isCompact, onReferenceClicked is the only member that every implementer must
        // supply.
        return false
    }

    // Called when a passage reference is long pressed.
    fun onPassageLongClicked(passageData: PassageData) {}

    /**
     * Called when a passage reference is clicked, except when in multi-select mode
     */
    suspend fun onReferenceClicked(passageData: PassageData)

    // Called when the checkbox in multi-select mode is clicked
    fun onCheckboxClicked(passageData: PassageData, numSelected: Int) {}

    // Called when a passage cell is clicked.
    fun onPassageCellClicked() {}
}
