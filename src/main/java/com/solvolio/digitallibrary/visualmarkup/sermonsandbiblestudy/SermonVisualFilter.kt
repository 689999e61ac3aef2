/*
 * Sermon visual filter on the shared base, with margin ribbon lane fixed at 1.
 */
package com.solvolio.digitallibrary.visualmarkup.sermonsandbiblestudy

class SermonVisualFilter(viewModel: SermonVisualFilterViewModel) : SermonAndBibleStudyVisualFilter(viewModel) {
    override fun getMarginRibbonLane(): Int? {
        return 1
    }
}
