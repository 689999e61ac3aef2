/*
 * Drives the facet filter screen: shows or hides its progress bar, loads facet categories with
 * term counts, and resets the expandable list.
 */
package com.solvolio.commonlogos.library.resources.facet.viewinterface

import com.solvolio.commonlogos.library.resources.facet.model.FacetCategoryTerms

/**
 * The library's facet filter screen.
 */
interface ILibraryFacetFilter {
    fun progressBarVisible(visible: Boolean)

    fun loadFacets(facets: List<FacetCategoryTerms>?)

    fun resetExpandableList()
}
