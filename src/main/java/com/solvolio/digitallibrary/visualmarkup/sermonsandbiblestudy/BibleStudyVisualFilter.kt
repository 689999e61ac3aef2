package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

/**
 * A visual filter for Bible Study visual markup.
 */
class BibleStudyVisualFilter(viewModel: BibleStudyVisualFilterViewModel)
    : SermonAndBibleStudyVisualFilter(viewModel) {
    /**
     * Lane 0 matches the ribbon lane the view model uses.
     */
    override fun getMarginRibbonLane(): Int? =
        0
}
