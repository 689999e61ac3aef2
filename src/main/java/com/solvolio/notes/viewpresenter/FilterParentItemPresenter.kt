/*
 * Holds a parent item view reference that is always null.
 */
package com.solvolio.notes.viewpresenter

import com.solvolio.utility.view.facetfilter.viewinterface.IFilterParentItemView

class FilterParentItemPresenter {
    val view: IFilterParentItemView? = null
}
