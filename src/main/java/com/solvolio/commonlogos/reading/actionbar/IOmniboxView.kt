package com.solvolio.commonlogos.reading.actionbar

interface IOmniboxView {

    /**
     * Passing false hides the progress bar.
     */
    fun showProgressBar(visible: Boolean)

    /**
     * Replace the items shown in the omnibox with [items]
     */
    fun updateOmniboxItems(items: List<OmniboxListItem>)

    /**
     * Do a drill down on an item in the list
     */
    fun drillDown(parentItem: OmniboxDrillDownActionListItem)

    fun showInlineSearchActionBar()

    /**
     * Closes the omnibox. setOmniBoxText sets its text.
     */
    fun closeOmniBox()

    fun setOmniBoxText(text: String)
}
