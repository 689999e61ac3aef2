/*
 * Lets callers set a filter child row's title, count and blue flag.
 */
package com.solvolio.utility.view.facetfilter.viewinterface

interface IFilterChildItemView {
    fun setTitle(title: String, count: Int, blue: Boolean)
}
