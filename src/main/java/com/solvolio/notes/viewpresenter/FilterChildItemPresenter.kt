package com.solvolio.notes.viewpresenter

import com.solvolio.utility.view.facetfilter.viewinterface.IFilterChildItemView

class FilterChildItemPresenter (val view: IFilterChildItemView){
    fun load(
        title: String, // title of list item
        count: Int,    // count of facet available
        blue: Boolean
    ) {

        // Forwards the title, facet count and blue flag to the view unchanged.
        view.setTitle(title, count, blue)
    }
}
