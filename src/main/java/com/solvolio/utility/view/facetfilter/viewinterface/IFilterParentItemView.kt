/*
 * Lets callers set a filter parent row's title, expansion and item count.
 */
package com.solvolio.utility.view.facetfilter.viewinterface

interface IFilterParentItemView {
    fun setTitle(title: String)
    fun setExpanded(expanded: Boolean)
    fun setItemCount(count: Int)
}
